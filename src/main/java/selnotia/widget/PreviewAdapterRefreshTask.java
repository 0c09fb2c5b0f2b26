/*
 * After an image load, tells the preview's pager adapter its data changed. It does nothing while
 * the adapter is null.
 */
package selnotia.widget;

class PreviewAdapterRefreshTask implements Runnable {
	final HuashuoMainImagePreview.ImageLoadCallback holder;

	PreviewAdapterRefreshTask(
			HuashuoMainImagePreview.ImageLoadCallback h) {
		holder = h;
	}

	@Override
	public void run() {
		if (holder.outer.pagerAdapter != null)
			holder.outer.pagerAdapter
					.notifyDataSetChanged();
	}
}
