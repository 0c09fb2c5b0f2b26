/*
 * Handles taps in the member list, opening LbbsUserHomeActivity with the tapped member's uid, name
 * and tx_id.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import selnotia.pindao.UserNetFriendItem;
import selnotia.util.Logger;

class UserHomeItemClick implements AdapterView.OnItemClickListener { final LbbsMainActivity activity; UserHomeItemClick(LbbsMainActivity lbbsMainActivity) { this.activity = lbbsMainActivity; }
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            Logger.log(LbbsMainActivity.TAG, "pos:" + position);
            // Positions count header rows too: with two headers, a tap at position 3 gives member
            // index 1.
            int tp = position - this.activity.listView.getHeaderViewsCount();
            // header and footer rows have no member
            if (this.activity.memberList == null || tp < 0 || tp >= this.activity.memberList.size()) {
                return;
            }
            UserNetFriendItem it = this.activity.memberList.get(tp);
            Intent intent = new Intent(this.activity, LbbsUserHomeActivity.class);
            intent.putExtra("uid", it.userId);
            intent.putExtra("name", it.nickName);
            intent.putExtra("tx_id", it.faceUrl);
            this.activity.startActivity(intent);
        }
    }
