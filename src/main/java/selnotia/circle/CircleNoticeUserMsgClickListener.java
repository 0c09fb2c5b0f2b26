/*
 * On click, opens UserMsgActivity for the notice's author, passing uid and name as extras under
 * those keys.
 */
package selnotia.circle;

import android.content.Intent;
import android.view.View;

import selnotia.sns.UserMsgActivity;

class CircleNoticeUserMsgClickListener implements
		android.view.View.OnClickListener {

	final CircleNoticeActivity activity;
	final CircleNotice notice;

	CircleNoticeUserMsgClickListener(CircleNoticeActivity activity,
			CircleNotice notice) {
		this.activity = activity;
		this.notice = notice;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, UserMsgActivity.class);

		intent.putExtra("uid", notice.uid);
		// tx_id is always the fixed string "0" here, not a field of the notice.
		intent.putExtra("tx_id", "0");
		intent.putExtra("name", notice.name);

		activity.startActivity(intent);
	}

}
