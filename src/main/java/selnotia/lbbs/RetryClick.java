/*
 * Click listener that calls the activity's reload, exactly as ReloadClick does.
 */
package selnotia.lbbs;

import android.view.View;

class RetryClick implements View.OnClickListener { final LbbsMainActivity activity; RetryClick(LbbsMainActivity lbbsMainActivity) { this.activity = lbbsMainActivity; }
        @Override
        public void onClick(View v) {
            this.activity.reload();
        }
    }
