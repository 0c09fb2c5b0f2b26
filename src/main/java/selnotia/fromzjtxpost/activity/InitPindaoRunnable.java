/*
 * Builds the activity's channel-list machinery. It sets a default picture, creates the parser and
 * the list cache bound to the channel container, loads the stored list and then schedules a new
 * one.
 */
package selnotia.fromzjtxpost.activity;

import selnotia.pindao.PindaoInfoParser;
import selnotia.pindao.PindaoListCache;
import selnotia.tourism.R;

class InitPindaoRunnable implements Runnable {

    final PostedActivity activity;

    InitPindaoRunnable(PostedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The default image is set first, so the cache created below already has its fallback
        // picture.
        activity.imageCache.defaultImage = activity.imageCache.loadDrawable(R.drawable.chanel_picture_nature);
        activity.pindaoInfoParser = new PindaoInfoParser(activity);
        activity.pindaoListCache = new PindaoListCache(activity.pindaoContainer, activity.appConfig, activity.imageCache, true, activity.pindaoLoadListener, activity);
        activity.pindaoListCache.setShowToast(false);
        activity.pindaoList = activity.pindaoListCache.loadPindaoList();
        activity.pindaoListCache.scheduleNewList();
    }
}
