/*
 * Sends the pindao_manager_set_url request for one member of the current channel, storing that
 * member in selectedMember first so the reply handling can update that member's row.
 */
package selnotia.lbbs;

import android.view.View;

import selnotia.pindao.UserNetFriendItem;
import selnotia.tourism.R;

class PindaoSetClick implements View.OnClickListener { final LbbsMainActivity activity; final UserNetFriendItem item; PindaoSetClick(LbbsMainActivity lbbsMainActivity, UserNetFriendItem userNetFriendItem) { this.activity = lbbsMainActivity; this.item = userNetFriendItem; }
        @Override
        public void onClick(View v) {
            this.activity.selectedMember = this.item;
            this.activity.memberManageRequester.request(R.string.pindao_manager_set_url, new Object[]{"uid", this.item.userId, "phone_uid", this.activity.phoneUid, "kind_id", this.activity.kindId});
        }
    }
