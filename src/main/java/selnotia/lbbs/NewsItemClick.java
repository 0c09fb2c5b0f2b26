/*
 * Handles taps in the related-channels list: the owner's add entry opens LbbsNetPdAddActivity for
 * a result, and any other channel opens a new LbbsMainActivity for that channel.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import selnotia.util.Logger;

class NewsItemClick implements AdapterView.OnItemClickListener { final LbbsMainActivity activity; NewsItemClick(LbbsMainActivity lbbsMainActivity) { this.activity = lbbsMainActivity; }
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            Logger.log(LbbsMainActivity.TAG, "pos:" + position);
            // Header rows shift positions: with one header, a tap at position 1 maps to index 0;
            // taps on headers or footers fall outside the range and do nothing.
            position -= this.activity.listView.getHeaderViewsCount();
            if (position >= 0 && position < this.activity.relatedChannels.size()) {
                LbbsNewsActivity.ChannelItem item = this.activity.relatedChannels.get(position);
                Intent intent = null;
                // Only index 0 can be the add entry, recognised by the kind text NewsListCallback
                // gives it.
                if (position == 0 && item.kind != null && item.kind.equals("关联频道")) {
                    intent = new Intent(this.activity, LbbsNetPdAddActivity.class);
                    intent.putExtra("kind_id", this.activity.kindId);
                    intent.putExtra("kind", this.activity.kindName);
                    this.activity.startActivityForResult(intent, 100);
                    return;
                }
                intent = new Intent(this.activity, LbbsMainActivity.class);
                intent.putExtra("kind_id", item.id);
                intent.putExtra("kind", item.kind);
                // The opened channel starts with user_num and label set to 0.
                intent.putExtra("user_num", 0);
                intent.putExtra("label", 0);
                this.activity.startActivity(intent);
            }
        }
    }
