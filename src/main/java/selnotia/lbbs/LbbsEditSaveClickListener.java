/*
 * Click handler that asks the edit activity to validate its input and calls save only when
 * checkInput returns true.
 */
package selnotia.lbbs;

import android.view.View;

class LbbsEditSaveClickListener implements View.OnClickListener {
    final LbbsEditActivity activity;

    LbbsEditSaveClickListener(LbbsEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.checkInput()) {
            this.activity.save();
        }
    }
}
