/*
 * Opens UserLoginActivity for a result with request code 1, so the login outcome comes back to
 * LbbsNewPostActivity's onActivityResult under that code.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.view.View;

import selnotia.basic.UserLoginActivity;

class NewPostLoginClickListener implements View.OnClickListener {
    final LbbsNewPostActivity activity;

    NewPostLoginClickListener(LbbsNewPostActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(activity, UserLoginActivity.class);
        activity.startActivityForResult(i, 1);

    }
}
