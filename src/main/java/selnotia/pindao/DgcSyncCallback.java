/*
 * Called by PindaoListCache once a synced list has loaded. The items argument is not read here;
 * the activity rebuilds through onListSynced, then a short success toast is shown.
 */
package selnotia.pindao;

import android.widget.Toast;

import java.util.ArrayList;

class DgcSyncCallback implements PindaoListCache.LoadCallback {
    final PindaoDGCActivity activity;

    DgcSyncCallback(PindaoDGCActivity pindaoDGCActivity) {
        activity = pindaoDGCActivity;
    }

    @Override
    public void onLoaded(ArrayList<PindaoChannel> items) {
        activity.onListSynced();
        Toast.makeText(activity,"云同步频道列表成功",Toast.LENGTH_SHORT).show();
    }
}
