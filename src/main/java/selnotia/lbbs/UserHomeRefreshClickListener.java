/*
 * Click handler that calls the user home activity's refresh method on every click, whichever view
 * was clicked.
 */
package selnotia.lbbs;

import android.view.View;

class UserHomeRefreshClickListener implements View.OnClickListener {
    final LbbsUserHomeActivity activity;

    UserHomeRefreshClickListener(LbbsUserHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.refresh();
    }
}
