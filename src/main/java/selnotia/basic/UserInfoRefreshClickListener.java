/*
 * Forwards a tap on the attached view to the user info activity's refresh method.
 */
package selnotia.basic;

import android.view.View;

    class UserInfoRefreshClickListener implements View.OnClickListener
    {
        UserInfoActivity activity;

        UserInfoRefreshClickListener(UserInfoActivity a)
        {
            activity=a;
        }

        @Override
        public void onClick(View v)
        {
            activity.refresh();
        }
    }
