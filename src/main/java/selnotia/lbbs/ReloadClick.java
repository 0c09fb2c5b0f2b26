/*
 * Click listener that calls the activity's reload, the same action RetryClick performs.
 */
package selnotia.lbbs;

import android.view.View;

class ReloadClick implements View.OnClickListener { final LbbsMainActivity activity; ReloadClick(LbbsMainActivity lbbsMainActivity) { this.activity = lbbsMainActivity; }
        @Override
        public void onClick(View v) {
            this.activity.reload();
        }
    }
