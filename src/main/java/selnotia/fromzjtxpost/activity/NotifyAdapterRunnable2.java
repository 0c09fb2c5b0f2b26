/*
 * Tells the pindao list's adapter its data changed, quietly skipping when the list view or its
 * adapter is not set yet. The cast assumes a PostedPinDaoAdapter.
 */
package selnotia.fromzjtxpost.activity;

class NotifyAdapterRunnable2 implements Runnable {
		final PostedNewActivity activity;

		NotifyAdapterRunnable2(PostedNewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			if (activity.pindaoListView != null) {
				PostedNewActivity.PostedPinDaoAdapter adapter = (PostedNewActivity.PostedPinDaoAdapter) activity.pindaoListView
						.getAdapter();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
