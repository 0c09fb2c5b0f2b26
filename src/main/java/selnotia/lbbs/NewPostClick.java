/*
 * Opens LbbsNewPostActivity for the current channel, passing its id as kind_id and its name as
 * kind; no result is asked back.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.view.View;

class NewPostClick implements View.OnClickListener { final LbbsMainActivity activity; NewPostClick(LbbsMainActivity lbbsMainActivity) { this.activity = lbbsMainActivity; }
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(this.activity, LbbsNewPostActivity.class);
            intent.putExtra("kind_id", this.activity.kindId);
            intent.putExtra("kind", this.activity.kindName);
            this.activity.startActivity(intent);
        }
    }
