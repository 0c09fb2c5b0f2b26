/*
 * Closes the shop screen when the attached view is tapped.
 */
package selnotia.basic;

import android.view.View;

    class UserShopFinishClickListener implements View.OnClickListener
    {
        UserShopActivity activity;

        UserShopFinishClickListener(UserShopActivity a)
        {
            activity=a;
        }

        @Override
        public void onClick(View v)
        {
            activity.finish();
        }
    }
