/*
 * Opens a channel from its card. The special first entry starts the add-association screen for the
 * layout's own kind, and any other entry opens that channel's card list. Out-of-range positions
 * are ignored.
 */
package selnotia.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import selnotia.lbbs.LbbsMainCardListActivity;
import selnotia.lbbs.LbbsNetPdAddActivity;
import selnotia.lbbs.LbbsNewsActivity;
import selnotia.util.Logger;

// 处理频道卡片点击事件
class CardItemClickHandler implements AdapterView.OnItemClickListener {

    CardLayoutNetPd owner = null;

    CardItemClickHandler(CardLayoutNetPd o){
        owner = o;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {

        Logger.log(CardLayoutNetPd.TAG, "pos:" + pos);

        if ( pos < 0 || pos >= owner.channelItems.size()){
            return;
        }

        LbbsNewsActivity.ChannelItem channelItem = owner.channelItems.get(pos);

        // 关联频道
        if ( pos == 0 && channelItem.kind != null && channelItem.kind.equals("关联频道")){

            // 开启关联频道窗口，并引导用户添加关联
            Intent intent = new Intent(owner.context,
                LbbsNetPdAddActivity.class);

            // Passes the layout's own kindId and kind, not the clicked item's. The request with
            // code 100 needs owner.context to be an Activity, or the cast throws.
            intent.putExtra("kind_id", owner.kindId);
            intent.putExtra("kind", owner.kind);

            ((Activity)owner.context).startActivityForResult(intent, 100);

        }else{

            Intent intent = new Intent(owner.context,
                LbbsMainCardListActivity.class);

            intent.putExtra("kind_id", channelItem.kindId);
            intent.putExtra("kind", channelItem.kind);
            intent.putExtra("user_num", 0);
            intent.putExtra("label", 0);

            owner.context.startActivity(intent);
        }

    }

}
