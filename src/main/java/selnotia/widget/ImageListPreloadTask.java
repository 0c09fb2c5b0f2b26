/*
 * Loads both neighbours of a page. For position 0, it passes -1 and 1 to loadImage.
 */
package selnotia.widget;

class ImageListPreloadTask implements Runnable {
	final ImageListViewLayout imageList;
	final int position;

	ImageListPreloadTask(ImageListViewLayout layout, int pos) {
		imageList = layout;
		position = pos;
	}

	@Override
	public void run() {
		imageList.loadImage(position - 1);
		imageList.loadImage(position + 1);
	}
}
