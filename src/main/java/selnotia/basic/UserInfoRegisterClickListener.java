/*
 * Dialog button handler that opens the register screen and waits for its result.
 */
package selnotia.basic;

import android.content.DialogInterface;
import android.content.Intent;

import com.eltevio.dgc.activity.RegisterActivity;

    class UserInfoRegisterClickListener implements DialogInterface.OnClickListener
    {
        UserInfoActivity activity;

        UserInfoRegisterClickListener(UserInfoActivity a)
        {
            activity=a;
        }

        @Override
        public void onClick(DialogInterface d, int w)
        {
            Intent i=new Intent(activity, RegisterActivity.class);
            // Request code 1 is shared with UserInfoLoginClickListener, so onActivityResult cannot
            // tell the two screens apart by code alone.
            activity.startActivityForResult(i,1);
        }
    }
