/*
 * Load callback handed to PindaoListCache by the new-post screen; onLoaded ignores the list it
 * receives.
 */
package selnotia.channel;

import selnotia.pindao.PindaoChannel;
import selnotia.pindao.PindaoListCache;

import java.util.ArrayList;

class PinDaoLoadCallback implements PindaoListCache.LoadCallback {
    final DFMHNewPostActivity activity;

    PinDaoLoadCallback(DFMHNewPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(ArrayList<PindaoChannel> orig_list) {
    }
}
