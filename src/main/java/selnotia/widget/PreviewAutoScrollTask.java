/*
 * Rebuilds the views from cached posts, then schedules PreviewRepostTask on the app handler 8000
 * ms later to fetch fresh posts.
 */
package selnotia.widget;

class PreviewAutoScrollTask implements Runnable {
	final HuashuoMainImagePreview preview;

	PreviewAutoScrollTask(HuashuoMainImagePreview p) {
		preview = p;
	}

	@Override
	public void run() {
		preview.initViews();
		preview.updatePosts(preview.cachedPosts);
		// repost
		preview.app.handler.postDelayed(new PreviewRepostTask(
				this), 8000);
	}
}
