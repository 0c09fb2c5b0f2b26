/*
 * Copies each change of a check box into the new-post activity's optionChecked field, so the field
 * tracks the box.
 */
package selnotia.channel;

import android.widget.CompoundButton;

class SetFlagCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DFMHNewPostActivity activity;

    SetFlagCheckListener(DFMHNewPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.activity.optionChecked = isChecked;
    }
}
