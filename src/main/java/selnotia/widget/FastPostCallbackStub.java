/*
 * Channel-list load callback for the fast-post button. onLoaded has an empty body, so a finished
 * load triggers nothing here.
 */
package selnotia.widget;

import java.util.ArrayList;

import selnotia.pindao.PindaoChannel;
import selnotia.pindao.PindaoListCache;

class FastPostCallbackStub implements PindaoListCache.LoadCallback {
	final FastPostButton button;

	FastPostCallbackStub(FastPostButton fpb) {
		button = fpb;
	}

	@Override
	public void onLoaded(ArrayList<PindaoChannel> channels) {
	}
}
