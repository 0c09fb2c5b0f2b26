/*
 * Dialog button listener that starts UserLoginActivity for a result with request code 1; the same
 * login screen opens whichever button index is passed.
 */
package selnotia.fromzjtxpost.activity;

import android.content.DialogInterface;
import android.content.Intent;

import selnotia.basic.UserLoginActivity;

class LoginDialogListener implements DialogInterface.OnClickListener {
    final PostNewEditActivity activity;

    LoginDialogListener(PostNewEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, UserLoginActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
