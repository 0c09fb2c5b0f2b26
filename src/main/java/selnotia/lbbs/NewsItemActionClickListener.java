/*
 * Passes a click on a channel row to the adapter's context as onChannelAction with the row's item.
 * This happens only when that context implements ChannelItemActionListener; otherwise the click is
 * ignored. The item is fixed when the listener is built, so each row needs its own instance.
 */
package selnotia.lbbs;

import android.view.View;

class NewsItemActionClickListener implements View.OnClickListener {
    final LbbsNewsActivity.ChannelListAdapter adapter;
    final LbbsNewsActivity.ChannelItem item;

    NewsItemActionClickListener(LbbsNewsActivity.ChannelListAdapter adapter, LbbsNewsActivity.ChannelItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (adapter.context instanceof LbbsNewsActivity.ChannelListAdapter.ChannelItemActionListener) {
            ((LbbsNewsActivity.ChannelListAdapter.ChannelItemActionListener)adapter.context).onChannelAction(item);
        }
    }
}
