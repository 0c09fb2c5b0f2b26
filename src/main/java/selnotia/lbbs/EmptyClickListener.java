/*
 * Click listener whose onClick does nothing; it keeps the activity but never reads it.
 */
package selnotia.lbbs;

import android.view.View;

class EmptyClickListener implements View.OnClickListener { final LbbsMainActivity activity; EmptyClickListener(LbbsMainActivity lbbsMainActivity) { this.activity = lbbsMainActivity; }
        @Override
        public void onClick(View v) {
        }
    }
