/*
 * Closes the history screen by finishing its activity.
 */
package selnotia.sns;

import android.view.View;

class CsHistoryCloseListener implements View.OnClickListener{
	
	final UserCsHistoryActivity activity;
	
	CsHistoryCloseListener(UserCsHistoryActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
	
}
