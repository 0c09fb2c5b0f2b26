/*
 * Click handler that opens UserLoginActivity with request code 1, so the outcome comes back to the
 * user home activity as a result for request 1.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.view.View;

import selnotia.basic.UserLoginActivity;

class UserHomeLoginClickListener implements View.OnClickListener {
    final LbbsUserHomeActivity activity;

    UserHomeLoginClickListener(LbbsUserHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, UserLoginActivity.class);
        this.activity.startActivityForResult(intent, 1);
    }
}
