/*
 * Click handler that asks the server to remove one related channel from the current channel,
 * recording it in deletingChannel so the reply handling can drop it from the list.
 */
package selnotia.lbbs;

import android.view.View;

import selnotia.tourism.R;

class DeleteNetPdClick implements View.OnClickListener { final LbbsMainActivity activity; final LbbsNewsActivity.ChannelItem channel; DeleteNetPdClick(LbbsMainActivity lbbsMainActivity, LbbsNewsActivity.ChannelItem channelItem) { this.activity = lbbsMainActivity; this.channel = channelItem; }
        @Override
        public void onClick(View v) {
            // A click while requesting is true does nothing, so two removals from this handler
            // never overlap.
            if (!this.activity.requesting) {
                this.activity.requesting = true;
                this.activity.deletingChannel = this.channel;
                this.activity.relationRequester.request(R.string.bbs_net_pd_del_url, new Object[]{"kind_id", this.activity.kindId, "net_id", this.channel.id, "net_kind", "huashuo_pd"});
            }
        }
    }
