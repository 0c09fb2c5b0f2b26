/*
 * Takes the channel list loaded through the list cache, stores it on the activity, refreshes the
 * channels and then the list, and confirms with a toast.
 */
package selnotia.pindao;

import android.widget.Toast;

import selnotia.util.Logger;

import java.util.ArrayList;

class NetworkChannelListCallback implements PindaoListCache.LoadCallback {
  final PindaoDTActivity activity;
  NetworkChannelListCallback(PindaoDTActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLoaded(ArrayList<PindaoChannel> channels){
    this.activity.networkChannels = channels;
    // channels must be non-null here, because calling size() on null would throw before the
    // refresh.
    Logger.log(PindaoDTActivity.TAG, "LoadNetworkPindaoListCallback list-size:" + channels.size());
    this.activity.refreshChannels();
    this.activity.refreshList();
    Toast.makeText(activity,"云同步频道列表成功",Toast.LENGTH_SHORT).show();
  }
}
