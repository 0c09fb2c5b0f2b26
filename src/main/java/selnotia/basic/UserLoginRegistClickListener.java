/*
 * Switches from login to registration.
 */
package selnotia.basic;

import android.content.Intent;
import android.view.View;

    class UserLoginRegistClickListener implements View.OnClickListener
    {
        UserLoginActivity activity;

        UserLoginRegistClickListener(UserLoginActivity a)
        {
            activity=a;
        }

        @Override
        public void onClick(View v)
        {
            Intent i=new Intent(activity,UserRegistActivity.class);
            // finish is called before startActivity, which still launches the new screen. The
            // login screen leaves the back stack, so going back from registration does not return
            // to it.
            activity.finish();
            activity.startActivity(i);
        }
    }
