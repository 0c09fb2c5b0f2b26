/*
 * Opens a confirmation dialog for clearing the local browsing history. The actual clearing is left
 * to the confirm listener.
 */
package selnotia.sns;

import android.view.View;

import selnotia.widget.MyAlertDialog;

class CsHistoryClearListener implements View.OnClickListener{
	
	final UserCsHistoryActivity activity;

	CsHistoryClearListener(UserCsHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		MyAlertDialog d = MyAlertDialog.create(activity);
		d.setTitle("清除浏览历史吗？");
		d.setContentText("此浏览历史仅保存在本地磁盘中，不会上传到服务器。" +
				"如果您删除它，将无法恢复。");
		// The confirm listener receives this listener, not the activity, and reaches the activity
		// through it.
		d.setButtonWithText("清除", 1, 
				new CsHistoryClearConfirmListener(this));
		d.show();
	}
}
