/*
 * Touch listener that returns false for every event, so touches pass on to the view's own
 * handling.
 */
package selnotia.widget;

import android.view.MotionEvent;
import android.view.View;

class ImageListNoopTouchListener implements View.OnTouchListener {
	final ImageListViewLayout imageList;

	ImageListNoopTouchListener(ImageListViewLayout layout) {
		imageList = layout;
	}

	@Override
	public boolean onTouch(View ar1, MotionEvent ar2) {
		return false;
	}
}
