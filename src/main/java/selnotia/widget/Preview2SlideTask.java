/*
 * Advances the carousel one page. It wraps to page 0 after the last post or whenever slideFlag is
 * negative; with 5 posts, page 4 goes to 0.
 */
package selnotia.widget;

class Preview2SlideTask implements Runnable {
	final HuashuoMainImagePreview2 preview;

	Preview2SlideTask(HuashuoMainImagePreview2 p) {
		preview = p;
	}

	@Override
	public void run() {

		if (preview.getCurrentItem() == preview.posts.size() - 1
				|| preview.slideFlag < 0)
			preview.setCurrentItem(0);
		else
			preview.setCurrentItem(preview.getCurrentItem() + 1);

		preview.getView();
	}
}
