/*
 * Runs when the channel list cache finishes loading. It refreshes the posting screen and shows a
 * toast saying the channel list cloud sync succeeded; the loaded list itself is not read.
 */
package com.cyvara;

import android.util.Log;
import android.widget.Toast;

import selnotia.pindao.PindaoChannel;
import selnotia.pindao.PindaoListCache;

import java.util.ArrayList;

class CloudSyncCallback implements PindaoListCache.LoadCallback {
    final PostedActivity activity;

    CloudSyncCallback(PostedActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onLoaded(ArrayList<PindaoChannel> channels) {
        Log.e("------------------------>>>", "------------------->>");
        activity.refresh();
        Toast.makeText(activity, "云同步频道列表成功", Toast.LENGTH_SHORT).show();
    }
}
