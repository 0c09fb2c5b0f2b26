/*
 * Creates the channel list cache for the activity, with its own HttpRequester on the activity's
 * dbHelper, and starts loading the channel list.
 */
package selnotia.lbbs;

import selnotia.net.HttpRequester;
import selnotia.pindao.PindaoListCache;

class CreateManagerRunnable implements Runnable {

	final LoadKindsRunnable loader;

	CreateManagerRunnable(LoadKindsRunnable loader) {this.loader = loader;}

	public void run() {

		loader.activity.pindaoCache =
			new PindaoListCache(
					new HttpRequester(loader.activity.dbHelper),
					loader.activity.dbHelper,
					loader.activity.imageManager,
					false, null, null
					);

		// Toasts are turned off before the load begins.
		loader.activity.pindaoCache.setShowToast(false);

		loader.activity.pindaoCache.loadPindaoList();
	}
}
