/*
 * Runnable that loads the image at the pager position captured when the task was created.
 */
package selnotia.widget;

class ImageListPageTask implements Runnable {
	final ImageListViewLayout imageList;
	final int position;

	ImageListPageTask(ImageListViewLayout layout, int pos) {
		imageList = layout;
		position = pos;
	}

	@Override
	public void run() {
		imageList.loadImage(position);
	}
}
