/*
 * After a page change, updates the page state and then resets the zoom of the last touched page. A
 * touchIndex of -1, set on multi-touch, skips the reset.
 */
package selnotia.widget;

class ImageListScrollTask implements Runnable {
	final ImageListViewLayout.PageChangeListener holder;
	final int position;

	ImageListScrollTask(ImageListViewLayout.PageChangeListener h, int pos) {
		holder = h;
		position = pos;
	}

	@Override
	public void run() {
		holder.outer.updatePage(position);

		if (holder.outer.touchIndex >= 0) {
			holder.outer.imageViews.get(
					holder.outer.touchIndex).resetZoom();
		}
	}
}
