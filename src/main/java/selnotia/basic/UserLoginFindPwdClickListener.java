/*
 * Opens the password recovery screen on a tap. The login screen stays open beneath it, so going
 * back returns there.
 */
package selnotia.basic;

import android.content.Intent;
import android.view.View;

    class UserLoginFindPwdClickListener implements View.OnClickListener
    {
        UserLoginActivity activity;

        UserLoginFindPwdClickListener(UserLoginActivity a)
        {
            activity=a;
        }

        @Override
        public void onClick(View v)
        {
            Intent i=new Intent(activity, UserFindPwdActivity.class);
            activity.startActivity(i);
        }
    }
