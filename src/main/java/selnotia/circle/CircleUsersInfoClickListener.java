/*
 * On click, opens a circle info screen and passes the activity's circleId and imgId as the cid and
 * img_id extras.
 */
package selnotia.circle;

import android.content.Intent;
import android.view.View;

class CircleUsersInfoClickListener implements
		android.view.View.OnClickListener {

	final CircleUsersActivity activity;

	CircleUsersInfoClickListener(CircleUsersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent showInfoIntent = null;

		// myRole 2 opens CircleInfoViewActivity. Every other myRole value opens
		// CircleInfoActivity.
		if (activity.myRole != 2)
			showInfoIntent = new Intent(activity, CircleInfoActivity.class);
		else
			showInfoIntent = new Intent(activity, CircleInfoViewActivity.class);

		showInfoIntent.putExtra("cid", activity.circleId);
		showInfoIntent.putExtra("img_id", activity.imgId);
		activity.startActivity(showInfoIntent);

	}

}
