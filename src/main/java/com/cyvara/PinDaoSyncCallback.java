/*
 * Reacts to a finished channel-list load by reloading the channel picker and showing a toast
 * saying the cloud sync succeeded. The loaded channels argument itself is not read.
 */
package com.cyvara;

import android.util.Log;
import android.widget.Toast;

import selnotia.pindao.PindaoChannel;
import selnotia.pindao.PindaoListCache;

import java.util.ArrayList;

class PinDaoSyncCallback implements PindaoListCache.LoadCallback {
    final SelectPinDaoActivity activity;

    PinDaoSyncCallback(SelectPinDaoActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onLoaded(ArrayList<PindaoChannel> channels) {
        Log.e("------------------------>>>", "------------------->>");
        activity.reload();
        Toast.makeText(activity, "云同步频道列表成功", Toast.LENGTH_SHORT).show();
    }
}
