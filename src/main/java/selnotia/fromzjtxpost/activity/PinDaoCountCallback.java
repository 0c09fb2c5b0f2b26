/*
 * Receives the count of new recommendations and, only when it is positive, posts a tip to the top
 * bar's handler so it runs on that handler's thread.
 */
package selnotia.fromzjtxpost.activity;

import selnotia.pindao.PindaoTjPdUtil;

class PinDaoCountCallback implements PindaoTjPdUtil.PindaoTjCountListener {
		final PostedNewActivity activity;

		PinDaoCountCallback(PostedNewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCount(int newCount) {
			if (newCount > 0) {
				activity.topBar.handler.post(new NewPinDaoToastRunnable(this, newCount));
			}
		}
	}
