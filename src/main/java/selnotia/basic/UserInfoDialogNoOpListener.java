/*
 * Gives a dialog button a listener that takes no action. It keeps a reference to the activity but
 * never uses it.
 */
package selnotia.basic;

import android.content.DialogInterface;

    class UserInfoDialogNoOpListener implements DialogInterface.OnClickListener {
        final UserInfoActivity activity;
        UserInfoDialogNoOpListener(UserInfoActivity activity){ this.activity = activity; }
        @Override
        public void onClick(DialogInterface d, int w) {}
    }
