/*
 * Runs when the user confirms clearing the history in the dialog. It clears the store through the
 * activity reached via the dialog's listener, then shows a result toast.
 */
package selnotia.sns;

import android.view.View;
import android.widget.Toast;

class CsHistoryClearConfirmListener implements View.OnClickListener{
	final CsHistoryClearListener clearListener;

	CsHistoryClearConfirmListener(CsHistoryClearListener clearListener) {
		this.clearListener = clearListener;
	}

	@Override
	public void onClick(View arg0) {
		// The failure toast appears only when clear() returns false and the in-memory history is
		// non-empty. A failed clear of a null or empty list still reports success and reloads.
		if(!clearListener.activity.historyStore.clear() && 
				clearListener.activity.histories != null && 
						clearListener.activity.histories.size()!=0){
			Toast.makeText(clearListener.activity, "清除失败，可能是SD卡未挂载", 
					Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(clearListener.activity, "清除成功", 
					Toast.LENGTH_SHORT).show();
			// Reloading rebuilds the list from the store, so the cleared rows disappear.
			clearListener.activity.reload();
		}
	}
}
