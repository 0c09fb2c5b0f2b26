/*
 * Opens the card list of the tapped channel, passing its kindId and kind.
 */
package selnotia.widget;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import selnotia.lbbs.LbbsMainCardListActivity;
import selnotia.lbbs.LbbsNewsActivity;

// 点击进入频道
class CardItemClickListener implements AdapterView.OnItemClickListener {

    CardItemClickListener(CardLayoutNetPd i){
        owner = i;
    }

    CardLayoutNetPd owner = null;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        // pos is used directly as an index into channelItems, so the adapter's rows must match
        // that list one to one.
        LbbsNewsActivity.ChannelItem channelItem = owner.channelItems.get(pos);

        Intent intent = new Intent(owner.context,
                LbbsMainCardListActivity.class);
        intent.putExtra("kind_id", channelItem.kindId);
        intent.putExtra("kind", channelItem.kind);

        owner.context.startActivity(intent);
    }

}
