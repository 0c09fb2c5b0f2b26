/*
 * Back button on the channel screen: the activity's saveState runs first, then finish, so saving
 * happens before the screen closes.
 */
package selnotia.channel;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final DFMHPindaoJiaActivity activity;

    BackClickListener(DFMHPindaoJiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.saveState();
        this.activity.finish();
    }
}
