/*
 * Delayed follow-up of the auto-scroll task that asks the same preview for fresh posts.
 */
package selnotia.widget;

class PreviewRepostTask implements Runnable {
	final PreviewAutoScrollTask task;

	PreviewRepostTask(PreviewAutoScrollTask t) {
		task = t;
	}

	@Override
	public void run() {
		task.preview.getPosts();
	}
}
