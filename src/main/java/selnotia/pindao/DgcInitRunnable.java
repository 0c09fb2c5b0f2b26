/*
 * Builds the PindaoDGCActivity's helpers in a fixed order: default image, info parser, list cache
 * and the cached channel list, then the network requests.
 */
package selnotia.pindao;

import selnotia.tourism.R;

class DgcInitRunnable implements Runnable {
    final PindaoDGCActivity activity;

    DgcInitRunnable(PindaoDGCActivity pindaoDGCActivity) {
        activity = pindaoDGCActivity;
    }

    @Override
    public void run() {
        activity.imageLoader.defaultImage = activity.imageLoader.loadResourceImage(R.drawable.chanel_picture_nature);

        activity.infoParser = new PindaoInfoParser(activity);

        // The cache takes the imageLoader and loadCallback already set on the activity. pindaoList
        // is read from local cache before a new list is scheduled.
        activity.listCache = new PindaoListCache(activity.appContext, activity.appData, activity.imageLoader, true, activity.loadCallback, activity);
        activity.listCache.setShowToast(false);
        activity.pindaoList = activity.listCache.loadPindaoList();

        activity.listCache.scheduleNewList();

        // tjPdUtil reports through tjCountListener, and requestCount starts that request.
        activity.tjPdUtil = new PindaoTjPdUtil(activity.hostContext, activity.tjCountListener);
        activity.tjPdUtil.requestCount();

        DGCPindaoJiaActivity.loadUserPindaoJia(activity.jiaRequester,null);
    }
}
