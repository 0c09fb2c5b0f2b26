/*
 * Load callback that replaces the news service's channel list with the freshly loaded list and
 * logs the new size.
 */
package selnotia.pindao;

import java.util.ArrayList;

import selnotia.util.Logger;

class PindaoNewsListListener implements PindaoListCache.LoadCallback {

	final PindaoNewsService service;

	PindaoNewsListListener(PindaoNewsService service) {
		this.service = service;
	}

	@Override
	public void onLoaded(ArrayList<PindaoChannel> list) {
		service.pindaoList = list;
		Logger.debug(service.TAG,
				"LoadNetworkPindaoListCallback list-size:" + list.size());
	}

}
