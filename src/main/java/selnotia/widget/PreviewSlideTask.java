/*
 * Moves the carousel one page forward with animation, or jumps to page 0 without animation after
 * the last post.
 */
package selnotia.widget;

class PreviewSlideTask implements Runnable {
	final HuashuoMainImagePreview preview;

	PreviewSlideTask(HuashuoMainImagePreview p) {
		preview = p;
	}

	@Override
	public void run() {
		// The indicator is updated before the move. With 4 posts, page 3 resets to 0, and page 1
		// goes to 2.
		if (preview.getCurrentItem() == preview.posts
				.size() - 1) {
			preview.updateIndicator(0);
			preview.setCurrentItem(0, false);
		} else {
			preview.updateIndicator(preview
					.getCurrentItem() + 1);
			preview.setCurrentItem(
					preview.getCurrentItem() + 1, true);
		}

		// The adapter refresh is skipped while pagerAdapter is null.
		if (preview.pagerAdapter != null)
			preview.pagerAdapter
					.notifyDataSetChanged();
	}
}
