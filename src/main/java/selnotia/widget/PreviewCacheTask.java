/*
 * Runnable that makes the preview read its cached info through getCacheInfo.
 */
package selnotia.widget;

class PreviewCacheTask implements Runnable {
	final HuashuoMainImagePreview preview;

	PreviewCacheTask(HuashuoMainImagePreview p) {
		preview = p;
	}

	@Override
	public void run() {
		preview.getCacheInfo();
	}
}
