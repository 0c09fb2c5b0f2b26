/*
 * Reloads the shop messages screen by calling its refresh method when the attached view is tapped.
 */
package selnotia.basic;

import android.view.View;

    class MsgShopRefreshClickListener implements View.OnClickListener
    {
        MsgShopActivity activity;

        MsgShopRefreshClickListener(MsgShopActivity activity){
            this.activity = activity;
        }

        @Override
        public void onClick(View v)
        {
            activity.refresh();
        }
    }
