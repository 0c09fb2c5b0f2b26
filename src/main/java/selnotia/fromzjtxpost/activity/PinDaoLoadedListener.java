/*
 * Ignores the list argument and just calls the posting activity's onPindaoListLoaded when the
 * cache reports a load.
 */
package selnotia.fromzjtxpost.activity;

import java.util.ArrayList;

import selnotia.pindao.PindaoChannel;
import selnotia.pindao.PindaoListCache;

class PinDaoLoadedListener implements PindaoListCache.LoadCallback {
		final PostedNewActivity activity;

		PinDaoLoadedListener(PostedNewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onLoaded(ArrayList<PindaoChannel> datas) {
			activity.onPindaoListLoaded();
		}
	}
