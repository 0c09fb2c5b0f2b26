/*
 * Click listener that only calls the activity's openMenu, whichever view was clicked.
 */
package selnotia.lbbs;

import android.view.View;

class OpenMenuClick implements View.OnClickListener { final LbbsMainActivity activity; OpenMenuClick(LbbsMainActivity lbbsMainActivity) { this.activity = lbbsMainActivity; }
        @Override
        public void onClick(View v) {
            this.activity.openMenu();
        }
    }
