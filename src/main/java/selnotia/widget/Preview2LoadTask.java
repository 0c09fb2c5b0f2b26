/*
 * Reads the cached preview info first and then fetches posts.
 */
package selnotia.widget;

class Preview2LoadTask implements Runnable {
	final HuashuoMainImagePreview2 preview;

	Preview2LoadTask(HuashuoMainImagePreview2 p) {
		preview = p;
	}

	@Override
	public void run() {
		preview.getCacheInfo();
		preview.getPosts();
	}
}
