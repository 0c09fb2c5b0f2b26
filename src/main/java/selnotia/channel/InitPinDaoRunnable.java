/*
 * Sets up channel data for the new-post screen. It sets the default channel image and a parser,
 * then builds a PindaoListCache from the activity's app info, cache key, image cache and load
 * callback. The cached list is read and published to SelectPinDaoActivity's static list before
 * scheduleNewList is called.
 */
package selnotia.channel;

import selnotia.pindao.PindaoInfoParser;
import selnotia.pindao.PindaoListCache;
import selnotia.tourism.R;

class InitPinDaoRunnable implements Runnable {
    final DFMHNewPostActivity activity;

    InitPinDaoRunnable(DFMHNewPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.imageCache.defaultImage = this.activity.imageCache.loadImage(R.drawable.chanel_picture_nature);
        this.activity.pindaoInfoParser = new PindaoInfoParser(this.activity);
        this.activity.pindaoListCache = new PindaoListCache(this.activity.appInfo, this.activity.pindaoCacheKey, this.activity.imageCache, true, this.activity.pindaoLoadCallback, this.activity);
        this.activity.pindaoListCache.setShowToast(false);
        this.activity.pindaoList = this.activity.pindaoListCache.loadPindaoList();
        SelectPinDaoActivity.pindaoList = this.activity.pindaoList;
        this.activity.pindaoListCache.scheduleNewList();
    }
}
