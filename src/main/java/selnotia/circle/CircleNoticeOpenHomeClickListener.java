/*
 * On click, opens LbbsUserHomeActivity for the notice's author. It passes the author's uid and
 * name as extras under the keys that activity reads.
 */
package selnotia.circle;

import android.content.Intent;
import android.view.View;

import selnotia.lbbs.LbbsUserHomeActivity;

class CircleNoticeOpenHomeClickListener implements android.view.View.OnClickListener {

	final CircleNoticeActivity activity;
	final CircleNotice notice;

	CircleNoticeOpenHomeClickListener(CircleNoticeActivity activity, CircleNotice notice) {
		this.activity = activity;
		this.notice = notice;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, LbbsUserHomeActivity.class);

		intent.putExtra("uid", notice.uid);
		intent.putExtra("name", notice.name);
		// tx_id is passed as the fixed string "0", not taken from any field of the notice.
		intent.putExtra("tx_id", "0");

		activity.startActivity(intent);
	}

}
