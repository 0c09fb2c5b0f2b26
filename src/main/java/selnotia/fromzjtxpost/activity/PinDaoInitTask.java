/*
 * Sets up pindao data for the posting activity: a default image for the image loader, a parser,
 * and a PindaoListCache built from the activity's handler, config, image loader and load callback.
 */
package selnotia.fromzjtxpost.activity;

import selnotia.pindao.PindaoInfoParser;
import selnotia.pindao.PindaoListCache;
import selnotia.tourism.R;

class PinDaoInitTask implements Runnable {
		final PostedNewActivity activity;

		PinDaoInitTask(PostedNewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.imageLoader.defaultImage = activity.imageLoader
					.decodeResource(R.drawable.chanel_picture_nature);

			activity.pindaoInfoParser = new PindaoInfoParser(activity);

			activity.pindaoListCache = new PindaoListCache(activity.handler, activity.appConfig,
					activity.imageLoader, true, activity.pindaoLoadCallback, activity);
			// Toasts from the cache are turned off before any loading starts.
			activity.pindaoListCache.setShowToast(false);
			// The cached list is read into pindaoList first, then scheduleNewList is called on the
			// same cache.
			activity.pindaoList = activity.pindaoListCache.loadPindaoList();
			activity.pindaoListCache.scheduleNewList();
		}
	}
