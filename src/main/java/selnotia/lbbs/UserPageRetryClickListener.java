/*
 * Click handler that calls the user page activity's retry method on each click, whatever view was
 * clicked.
 */
package selnotia.lbbs;

import android.view.View;

class UserPageRetryClickListener implements View.OnClickListener {
    final LbbsUserPageActivity activity;

    UserPageRetryClickListener(LbbsUserPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.retry();
    }
}
