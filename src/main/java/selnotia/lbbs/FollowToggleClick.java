/*
 * Handles the follow button: builds a channel record for the current channel, asks followStore
 * whether it is already followed, and either calls toggleFollow at once or goes through a confirm
 * dialog first.
 */
package selnotia.lbbs;

import android.view.View;

import selnotia.pindao.PindaoChannel;
import selnotia.widget.MyAlertDialog;

class FollowToggleClick implements View.OnClickListener { final LbbsMainActivity activity; FollowToggleClick(LbbsMainActivity lbbsMainActivity) { this.activity = lbbsMainActivity; }
        @Override
        public void onClick(View v) {
            PindaoChannel fi = new PindaoChannel();
            fi.id = this.activity.kindId;
            fi.imgId = this.activity.kindImgId;
            fi.kind = "huashuo_pd";
            fi.title = this.activity.kindName;
            boolean be = this.activity.followStore.findPosition(fi.id, "huashuo_pd") > 0;
            // unfollowing asks for confirmation first
            if (be) {
                // Button 1 runs UnfollowConfirmClick with the same flag and record; button 4 gets
                // no listener.
                MyAlertDialog.create(this.activity).setTitle("确定取消关注：" + this.activity.kindName + "？").setContentText("取消关注该频道后，将无法收到该频道的最新动态！").setButton(1, new UnfollowConfirmClick(this, be, fi)).setButton(4, null).show();
            } else {
                this.activity.toggleFollow(be, fi);
            }
        }
    }
