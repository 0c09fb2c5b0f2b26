/*
 * Forwards the list cache's load-complete event to the activity and ignores the list passed in.
 */
package selnotia.fromzjtxpost.activity;

import java.util.ArrayList;

import selnotia.pindao.PindaoChannel;
import selnotia.pindao.PindaoListCache;

class PindaoListListener implements PindaoListCache.LoadCallback {

    final PostedActivity activity;

    PindaoListListener(PostedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(ArrayList<PindaoChannel> pdList) {
        activity.onPindaoListLoaded();
    }
}
