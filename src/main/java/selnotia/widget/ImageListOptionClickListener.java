/*
 * Zooms out the image on the pager's current page; it is the counterpart of the zoom-in action
 * listener.
 */
package selnotia.widget;

import android.view.View;

class ImageListOptionClickListener implements View.OnClickListener {
	final ImageListViewLayout imageList;

	ImageListOptionClickListener(ImageListViewLayout layout) {
		imageList = layout;
	}

	@Override
	public void onClick(View arg0) {
		int index = imageList.viewPager
				.getCurrentItem();
		imageList.imageViews.get(index).zoomOut();
	}
}
