/*
 * Click handler that opens the login screen from the friend activity, started for a result with
 * request code 1, which the activity gets back once the login screen finishes.
 */
package selnotia.sns;

import android.content.Intent;
import android.view.View;

import selnotia.basic.UserLoginActivity;

class DGCFriendLoginClickListener implements View.OnClickListener {
    final DGCFriendActivity activity;

    DGCFriendLoginClickListener(DGCFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, UserLoginActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
