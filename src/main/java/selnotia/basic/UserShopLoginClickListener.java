/*
 * Opens the login screen from the shop screen. The shop screen stays open beneath it, so going
 * back returns there.
 */
package selnotia.basic;

import android.content.Intent;
import android.view.View;

    class UserShopLoginClickListener implements View.OnClickListener
    {
        UserShopActivity activity;

        UserShopLoginClickListener(UserShopActivity a)
        {
            activity=a;
        }

        @Override
        public void onClick(View v)
        {
            Intent i=new Intent(activity, UserLoginActivity.class);
            activity.startActivity(i);
        }
    }
