/*
 * Task posted with a delay by closeDialog; it clears the images loaded in the dialog's list.
 */
package selnotia.widget;

class ImageDialogHideTask implements Runnable {
	final ImageListDialog dialog;

	ImageDialogHideTask(ImageListDialog db) {
		dialog = db;
	}

	@Override
	public void run() {
		dialog.imageList.clearImages();
	}
}
