/*
 * Clears the processing flag before refreshing, so updateViews sees the layout as no longer
 * processing.
 */
package selnotia.widget;

class ImageUploadResetTask implements Runnable {
	final ImageUploadLayout layout;

	ImageUploadResetTask(ImageUploadLayout l) {
		layout = l;
	}

	@Override
	public void run() {
		layout.isProcessing = false;
		layout.updateViews();
	}
}
