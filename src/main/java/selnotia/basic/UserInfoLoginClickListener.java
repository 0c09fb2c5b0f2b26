/*
 * Dialog button handler that opens the login screen and waits for its result.
 */
package selnotia.basic;

import android.content.DialogInterface;
import android.content.Intent;

import com.eltevio.dgc.activity.LoginActivity;

    class UserInfoLoginClickListener implements DialogInterface.OnClickListener
    {
        UserInfoActivity activity;

        UserInfoLoginClickListener(UserInfoActivity a)
        {
            activity=a;
        }

        @Override
        public void onClick(DialogInterface d, int w)
        {
            Intent i=new Intent(activity, LoginActivity.class);
            // Request code 1 is the same one the register button uses, so the result handler gets
            // the same code for both screens.
            activity.startActivityForResult(i,1);
        }
    }
