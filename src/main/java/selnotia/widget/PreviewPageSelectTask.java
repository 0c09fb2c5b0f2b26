/*
 * Moves the page indicator to the position captured when the page-change listener created this
 * task.
 */
package selnotia.widget;

class PreviewPageSelectTask implements Runnable {
	final HuashuoMainImagePreview.PageChangeListener holder;
	final int position;

	PreviewPageSelectTask(
			HuashuoMainImagePreview.PageChangeListener h, int p) {
		holder = h;
		position = p;
	}

	@Override
	public void run() {
		holder.outer.updateIndicator(position);
	}
}
