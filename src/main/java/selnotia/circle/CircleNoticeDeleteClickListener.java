/*
 * On click, shows a confirmation dialog for deleting this notice. Only the positive button acts,
 * through a CircleNoticeDeleteConfirmListener that gets this listener and so reaches both the
 * activity and the notice. The negative button has no handler and only closes the dialog.
 */
package selnotia.circle;

import android.app.AlertDialog;
import android.view.View;

class CircleNoticeDeleteClickListener implements
		android.view.View.OnClickListener {

	final CircleNoticeActivity activity;
	final CircleNotice notice;

	CircleNoticeDeleteClickListener(CircleNoticeActivity activity,
			CircleNotice notice) {
		this.activity = activity;
		this.notice = notice;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(activity).setTitle("确定删除该公告？")
				.setMessage("删除该公告，别人将查看不到该公告内容！")
				.setPositiveButton("确定", new CircleNoticeDeleteConfirmListener(this))
				.setNegativeButton("取消", null).create().show();

	}

}
