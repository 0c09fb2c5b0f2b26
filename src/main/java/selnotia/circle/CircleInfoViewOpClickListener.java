/*
 * Dispatches the action button of CircleInfoViewActivity by opType: 1 joins the circle, 2 quits
 * it, and other values leave the click without effect.
 */
package selnotia.circle;

import android.view.View;

class CircleInfoViewOpClickListener implements View.OnClickListener {
	final CircleInfoViewActivity activity;

	CircleInfoViewOpClickListener(CircleInfoViewActivity activity) {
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
