/*
 * Opens UserLoginActivity from the new-post screen with request code 1, which keeps its result
 * apart from the channel picker's request code 88.
 */
package selnotia.channel;

import android.content.Intent;
import android.view.View;

import selnotia.basic.UserLoginActivity;

class LoginClickListener implements View.OnClickListener {
    final DFMHNewPostActivity activity;

    LoginClickListener(DFMHNewPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, UserLoginActivity.class);
        this.activity.startActivityForResult(intent, 1);
    }
}
