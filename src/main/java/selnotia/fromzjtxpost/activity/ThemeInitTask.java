/*
 * Sets up the theme activity's helpers. It loads the default small icon, creates the pindao list
 * cache and the activity and display helpers, then loads the pindao list and the activity's cache.
 */
package selnotia.fromzjtxpost.activity;

import selnotia.pindao.PindaoListCache;
import selnotia.storage.ActivityHelper;
import selnotia.tourism.R;
import selnotia.util.DisplayUtil;

class ThemeInitTask implements Runnable {
    final ThemeActivity activity;

    ThemeInitTask(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.imageLoader.defaultIcon = activity.imageLoader.loadDrawable(R.drawable.default_p_small);
        activity.pindaoCache = new PindaoListCache(activity.context, activity.pindaoStore, activity.settingsStore, false, null, null);
        activity.activityHelper = new ActivityHelper(activity);
        activity.displayUtil = new DisplayUtil(activity);
        // Toasts are switched off before the list loads, so loading it shows none.
        activity.pindaoCache.setShowToast(false);
        activity.pindaoCache.loadPindaoList();
        activity.loadCache();
    }
}
