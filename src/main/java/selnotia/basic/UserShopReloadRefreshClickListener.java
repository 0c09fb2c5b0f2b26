/*
 * Combines the two shop actions on one tap: reload first, then refresh.
 */
package selnotia.basic;

import android.view.View;

    class UserShopReloadRefreshClickListener implements View.OnClickListener
    {
        UserShopActivity activity;

        UserShopReloadRefreshClickListener(UserShopActivity a)
        {
            activity=a;
        }

        @Override
        public void onClick(View v)
        {
            // The order is fixed: reload runs fully before refresh starts.
            activity.reload();
            activity.refresh();
        }
    }
