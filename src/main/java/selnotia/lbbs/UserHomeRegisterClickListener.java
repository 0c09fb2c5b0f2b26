/*
 * Click handler that opens UserRegistActivity with request code 1, the same code the login button
 * uses, so both results arrive under the same request.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.view.View;

import selnotia.basic.UserRegistActivity;

class UserHomeRegisterClickListener implements View.OnClickListener {
    final LbbsUserHomeActivity activity;

    UserHomeRegisterClickListener(LbbsUserHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, UserRegistActivity.class);
        this.activity.startActivityForResult(intent, 1);
    }
}
