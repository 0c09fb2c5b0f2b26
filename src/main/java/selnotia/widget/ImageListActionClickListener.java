/*
 * Zooms in the image view on the pager's current page. imageViews must be indexed the same way as
 * the pager pages.
 */
package selnotia.widget;

import android.view.View;

class ImageListActionClickListener implements View.OnClickListener {
	final ImageListViewLayout imageList;

	ImageListActionClickListener(ImageListViewLayout layout) {
		imageList = layout;
	}

	@Override
	public void onClick(View arg0) {
		int index = imageList.viewPager
				.getCurrentItem();
		imageList.imageViews.get(index).zoomIn();
	}
}
