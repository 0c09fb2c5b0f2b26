/*
 * Runs the action chosen by CircleInfoActivity.opType: 1 joins the circle, 2 quits it, and any
 * other value does nothing.
 */
package selnotia.circle;

import android.view.View;

class CircleInfoOpClickListener implements View.OnClickListener {
	final CircleInfoActivity activity;

	CircleInfoOpClickListener(CircleInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (activity.opType) {
		case 1:
			activity.joinCircle();
			break;
		case 2:
			activity.quitCircle();
			break;
		}
	}
}
