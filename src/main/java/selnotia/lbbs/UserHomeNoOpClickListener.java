/*
 * Click listener for the user home whose onClick does nothing; it only stores the activity.
 */
package selnotia.lbbs;

import android.view.View;

class UserHomeNoOpClickListener implements View.OnClickListener {
    final LbbsUserHomeActivity activity;

    UserHomeNoOpClickListener(LbbsUserHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
