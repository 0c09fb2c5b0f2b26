/*
 * Forwards a tap on the attached view to the shop activity's refresh method.
 */
package selnotia.basic;

import android.view.View;

    class UserShopRefreshClickListener implements View.OnClickListener
    {
        UserShopActivity activity;

        UserShopRefreshClickListener(UserShopActivity a)
        {
            activity=a;
        }

        @Override
        public void onClick(View v)
        {
            activity.refresh();
        }
    }
