/*
 * Opens the user login screen for a result with request code 1, so the activity's result handler
 * can tell this login return apart from others.
 */
package selnotia.fromzjtxpost.activity;

import android.content.Intent;
import android.view.View;

import selnotia.basic.UserLoginActivity;

class LoginClickListener implements View.OnClickListener {

    final PostedNewActivity activity;

    LoginClickListener(PostedNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v1) {
        Intent intent = new Intent(activity, UserLoginActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
