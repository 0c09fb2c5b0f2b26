/*
 * Opens the login screen for a result with request code 1, so the theme activity receives the
 * outcome with that code when login closes.
 */
package selnotia.fromzjtxpost.activity;

import android.content.Intent;
import android.view.View;

import selnotia.basic.UserLoginActivity;

class LoginClickListener2 implements View.OnClickListener {
    final ThemeActivity activity;

    LoginClickListener2(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, UserLoginActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
