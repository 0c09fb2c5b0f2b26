/*
 * Installs a new PostedPinDaoAdapter over pindaoChannels on the list view, skipped while the list
 * view is not set.
 */
package selnotia.fromzjtxpost.activity;

class SetAdapterRunnable2 implements Runnable {
		final PostedNewActivity activity;

		SetAdapterRunnable2(PostedNewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			if (activity.pindaoListView != null) {
				activity.pindaoListView.setAdapter(activity.new PostedPinDaoAdapter(activity,
						activity.pindaoChannels));
			}
		}
	}
