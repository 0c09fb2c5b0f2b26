/*
 * Opens SelectPinDaoActivity for a result with request code 88, the same value
 * PinDaoItemClickListener sets as its result, and plays the dialog enter animation.
 */
package selnotia.channel;

import android.content.Intent;
import android.view.View;

import selnotia.tourism.R;

class SelectPinDaoClickListener implements View.OnClickListener {
    final DFMHNewPostActivity activity;

    SelectPinDaoClickListener(DFMHNewPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any view other than the channel selector are ignored.
        if (v == this.activity.pindaoSelectView) {
            Intent intent = new Intent();
            intent.setClass(this.activity, SelectPinDaoActivity.class);
            this.activity.startActivityForResult(intent, 88);
            this.activity.overridePendingTransition(R.anim.dialog_enter, 0);
        }
    }
}
