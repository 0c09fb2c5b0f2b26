/*
 * Records which page a single-finger touch started on. When a second or third finger goes down, it
 * calls onMultiTouch and sets touchIndex to -1, so the scroll task will not reset that page's
 * zoom. Returning false leaves every touch to the pager and image views.
 */
package selnotia.widget;

import android.view.MotionEvent;
import android.view.View;

class ImageListTouchListener implements View.OnTouchListener {
	final ImageListViewLayout imageList;

	ImageListTouchListener(ImageListViewLayout layout) {
		imageList = layout;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			imageList.touchIndex = imageList.viewPager
					.getCurrentItem();
			break;
		case MotionEvent.ACTION_POINTER_2_DOWN:
			imageList.onMultiTouch();
			imageList.touchIndex = -1;
			break;
		case MotionEvent.ACTION_POINTER_3_DOWN:
			imageList.onMultiTouch();
			imageList.touchIndex = -1;
			break;
		default:
			break;
		}

		return false;
	}
}
