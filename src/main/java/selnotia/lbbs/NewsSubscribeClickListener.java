/*
 * Toggles a channel's subscription from its list row. It builds a channel record from the row
 * item, fixes the kind to "huashuo_pd" and adds its JSON form. Depending on item.selected, it then
 * removes that record from the adapter's store or adds it. On success the selected flag flips, the
 * list is redrawn, and onLoaded(null) is called on the store, with its result logged as a forced
 * save. On failure the flag keeps its old value and a toast reports the failure.
 */
package selnotia.lbbs;

import android.view.View;
import android.widget.Toast;

import selnotia.pindao.PindaoChannel;
import selnotia.pindao.PindaoInfoParser;
import selnotia.util.Logger;

import java.util.ArrayList;

class NewsSubscribeClickListener implements View.OnClickListener {
    final LbbsNewsActivity.ChannelListAdapter adapter;
    final LbbsNewsActivity.ChannelItem item;

    NewsSubscribeClickListener(LbbsNewsActivity.ChannelListAdapter adapter, LbbsNewsActivity.ChannelItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        PindaoChannel mPindaoChannel = new PindaoChannel();
        mPindaoChannel.id = item.id;
        mPindaoChannel.imgId = item.imgId;
        mPindaoChannel.kind = "huashuo_pd";
        mPindaoChannel.title = item.title;
        mPindaoChannel.json = PindaoInfoParser.toJson(mPindaoChannel);

        // common pindao cannot be removed.
        if (PindaoInfoParser.isCommKind(mPindaoChannel.kind) == true && item.selected == true) {
            Toast.makeText(adapter.context, "暂不支持删除常用功能！", Toast.LENGTH_SHORT).show();

        } else {
            // A click that arrives while busy is true is dropped silently. busy is cleared again
            // after either outcome.
            if (adapter.busy != true) {
                adapter.busy = true;
                boolean opRet = false;
                // is become unsubscribe ...
                if (item.selected == true) {
                    opRet = adapter.store.removeItem(mPindaoChannel);

                    // On failure, selected is written back to the value it had before the click,
                    // so the row still matches the store. The add branch at 637 does the same.
                    if (opRet == true) {
                        item.selected = false;
                    } else {
                        item.selected = true;
                    }
                } else {
                    opRet = adapter.store.addItem(mPindaoChannel);
                    if (opRet == true) {
                        item.selected = true;
                    } else {
                        item.selected = false;
                    }
                }
                if (opRet == true) {
                    adapter.notifyDataSetChanged();
                    // opRet is reused here, so the log shows the result of onLoaded and not the
                    // result of the add or remove.
                    opRet = adapter.store.onLoaded((ArrayList<PindaoChannel>)null);
                    Logger.log(adapter.TAG, "force save pindaoList:" + opRet
                            + " list-size:" + adapter.store.getPindaoList().size());
                } else {
                    Logger.log(adapter.TAG, "op-failed!");
                    Toast.makeText(adapter.context, "操作失败!", Toast.LENGTH_SHORT).show();
                }
                adapter.busy = false;
            }
        }
    }
}
