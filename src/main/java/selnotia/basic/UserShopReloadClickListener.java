/*
 * Forwards a tap on the attached view to the shop activity's reload method, without refreshing.
 */
package selnotia.basic;

import android.view.View;

    class UserShopReloadClickListener implements View.OnClickListener
    {
        UserShopActivity activity;

        UserShopReloadClickListener(UserShopActivity a)
        {
            activity=a;
        }

        @Override
        public void onClick(View v)
        {
            activity.reload();
        }
    }
