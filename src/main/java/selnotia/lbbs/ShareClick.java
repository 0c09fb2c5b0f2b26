/*
 * Click listener that opens the share UI through CSShareLayout.showShare, passing the activity
 * twice and null for the other two arguments.
 */
package selnotia.lbbs;

import android.view.View;

import selnotia.widget.CSShareLayout;

class ShareClick implements View.OnClickListener { final LbbsMainActivity activity; ShareClick(LbbsMainActivity lbbsMainActivity) { this.activity = lbbsMainActivity; }
        @Override
        public void onClick(View v) {
            CSShareLayout.showShare(this.activity, this.activity, null, null);
        }
    }
