/*
 * Dialog button handler for the user page that starts MyCardActivity regardless of the which
 * argument, so every button press leads to the same screen.
 */
package selnotia.lbbs;

import android.content.DialogInterface;
import android.content.Intent;

import selnotia.circle.MyCardActivity;

class UserPageCardDialogListener implements DialogInterface.OnClickListener {
    final LbbsUserPageActivity activity;

    UserPageCardDialogListener(LbbsUserPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.activity, MyCardActivity.class);
        this.activity.startActivity(intent);
    }
}
