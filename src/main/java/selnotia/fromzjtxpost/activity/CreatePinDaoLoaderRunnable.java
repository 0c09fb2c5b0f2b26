/*
 * Builds a PindaoTjPdUtil around the activity's pindaoCountListener, stores it on the activity and
 * asks it for a count at once; the listener is read at that moment, so it should be assigned
 * first.
 */
package selnotia.fromzjtxpost.activity;

import selnotia.pindao.PindaoTjPdUtil;

class CreatePinDaoLoaderRunnable implements Runnable {
		final PostedNewActivity.PinDaoLoaderStarter owner;

		CreatePinDaoLoaderRunnable(PostedNewActivity.PinDaoLoaderStarter owner) {
			this.owner = owner;
		}

		@Override
		public void run() {
			owner.activity.pindaoTjPdUtil = new PindaoTjPdUtil(owner.activity,
					owner.activity.pindaoCountListener);
			owner.activity.pindaoTjPdUtil.requestCount();
		}
	}
