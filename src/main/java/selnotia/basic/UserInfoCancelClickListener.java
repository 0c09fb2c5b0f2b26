/*
 * Forwards a tap on the attached view to the user info activity's cancel method.
 */
package selnotia.basic;

import android.view.View;

    class UserInfoCancelClickListener implements View.OnClickListener
    {
        UserInfoActivity activity;

        UserInfoCancelClickListener(UserInfoActivity a)
        {
            activity=a;
        }

        @Override
        public void onClick(View v)
        {
            activity.cancel();
        }
    }
