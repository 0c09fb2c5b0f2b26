/*
 * Opens the channel's post screen with request code 2: LbbsEditActivity with kind_id and
 * permission when the viewer owns the channel and canManage allows it, otherwise LbbsViewActivity
 * with kind_id alone.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.view.View;

class PostButtonClick implements View.OnClickListener { final LbbsMainActivity a; PostButtonClick(LbbsMainActivity lbbsMainActivity) { this.a = lbbsMainActivity; }
        @Override
        public void onClick(View v) {
            Intent intent;
            if (a.isOwner && a.canManage()) {
                intent = new Intent(a, LbbsEditActivity.class);
                intent.putExtra("kind_id", a.kindId);
                intent.putExtra("pm", a.permission);
                a.startActivityForResult(intent, 2);
                return;
            }
            intent = new Intent(a, LbbsViewActivity.class);
            intent.putExtra("kind_id", a.kindId);
            a.startActivityForResult(intent, 2);
        }
    }
