/*
 * Startup task for the news service. It creates the database helper, then creates the image
 * loader, list cache and sync manager only when they are not already set. It loads the saved
 * channel list and schedules a new one. It checks news unless the app is just starting.
 */
package selnotia.pindao;

import selnotia.storage.InfoDbHelper;
import selnotia.image.ImageLoader;
import selnotia.util.DisplayUtil;
import selnotia.util.Logger;
import selnotia.tourism.R;

class PindaoNewsStartRunnable implements Runnable {

	final PindaoNewsService service;

	PindaoNewsStartRunnable(PindaoNewsService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// assign class instances
		service.dbHelper = new InfoDbHelper(service.context);

		service.imageLoader = service.imageLoader == null ? new ImageLoader(service, 100, 100)
				: service.imageLoader;

		// The 10 dp corner radius, converted to pixels, and the default image are set on every
		// run, including on a reused loader.
		service.imageLoader.roundRadius = DisplayUtil.dipToPx(service.context, 10.0);
		service.imageLoader.defaultImage = service.imageLoader.loadResource(R.drawable.chanel_picture_new);

		service.listManager = service.listManager == null ? new PindaoListCache(service, service.dbHelper,
				service.imageLoader, false, service.listListener, null) : service.listManager;

		service.syncManager = service.syncManager == null ? new PindaoSyncManager(service)
				: service.syncManager;

		// The saved list is loaded before a new one is scheduled, so the service holds a list
		// right away.
		service.pindaoList = service.listManager.loadPindaoList();
		service.listManager.scheduleNewList();

		if (service.shouldRefresh()) {
		}

		boolean isAppStartNow = service.isAppStartNow();
		Logger.debug(service.TAG, "isAppStartNow:" + isAppStartNow);

		if (!isAppStartNow) {
			service.checkNews();
		}
	}
}
