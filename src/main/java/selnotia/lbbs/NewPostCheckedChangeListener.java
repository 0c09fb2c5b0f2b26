/*
 * Copies the compound button's checked state into the activity's optionChecked field on every
 * toggle, so the activity reads the latest choice there.
 */
package selnotia.lbbs;

import android.widget.CompoundButton;

class NewPostCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final LbbsNewPostActivity activity;

    NewPostCheckedChangeListener(LbbsNewPostActivity activity) { this.activity = activity; }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        activity.optionChecked = b;
    }
}
