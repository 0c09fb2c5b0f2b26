/*
 * Sets up PindaoDTActivity in order: a 120 by 120 image loader with its default image, then the
 * list cache and parser, the cached list, the list view and the menu.
 */
package selnotia.pindao;

import android.os.Handler;

import selnotia.image.ImageLoader;
import selnotia.tourism.R;

class DtInitRunnable implements Runnable {
    final PindaoDTActivity activity;

    DtInitRunnable(PindaoDTActivity pindaoDTActivity) {
        activity = pindaoDTActivity;
    }

    @Override
    public void run() {
        activity.imageLoader = new ImageLoader(activity, 120, 120);
        activity.imageLoader.defaultImage = activity.imageLoader.loadResourceImage(R.drawable.chanel_picture_nature);

        // listCache takes the imageLoader created just above, so the loader must be built first.
        activity.listCache = new PindaoListCache(activity,activity.appData,activity.imageLoader, true, activity.loadCallback,activity);
        activity.infoParser = new PindaoInfoParser(activity);

        activity.pindaoList = activity.listCache.loadPindaoList();

        activity.listCache.scheduleNewList();

        activity.initListView();
        activity.showList();
        activity.initMenu();

        // The news and count requests wait 200 ms on a new Handler, until after the list is on
        // screen.
        new Handler().postDelayed(new DtInitFollowupRunnable(this),200);
    }
}
