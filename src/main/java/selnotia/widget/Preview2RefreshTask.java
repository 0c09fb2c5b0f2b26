/*
 * Runnable built by the image-load callback that makes the outer preview rebuild its views through
 * getView.
 */
package selnotia.widget;

class Preview2RefreshTask implements Runnable {
	final HuashuoMainImagePreview2.ImageLoadCallback holder;

	Preview2RefreshTask(HuashuoMainImagePreview2.ImageLoadCallback h) {
		holder = h;
	}

	@Override
	public void run() {
		holder.outer.getView();
	}
}
