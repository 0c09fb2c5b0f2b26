/*
 * Applies a list loaded by PindaoListCache to PindaoActivity. It stores the list as channelList,
 * shows it, refreshes pindaoGrid with all three flags true, then shows a success toast.
 */
package selnotia.pindao;

import android.widget.Toast;

import selnotia.util.Logger;

import java.util.ArrayList;

class SyncListCallback implements PindaoListCache.LoadCallback {
    final PindaoActivity activity;

    SyncListCallback(PindaoActivity pindaoActivity) {
        activity = pindaoActivity;
    }

    @Override
    public void onLoaded(ArrayList<PindaoChannel> pindaoChannelArrayList) {
        // The list must be non-null, because its size is logged right after.
        activity.channelList = pindaoChannelArrayList;
        Logger.log(PindaoActivity.TAG, "LoadNetworkPindaoListCallback list-size:" + pindaoChannelArrayList.size());
        activity.showChannelList();
        activity.pindaoGrid.refresh(true,true,true);
        Toast.makeText(activity,"云同步频道列表成功",Toast.LENGTH_SHORT).show();
    }
}
