/*
 * Has the same effect as MsgShopRefreshClickListener: a tap on the attached view calls the
 * activity's refresh method.
 */
package selnotia.basic;

import android.view.View;

    class MsgShopRefreshClickListenerTwo implements View.OnClickListener
    {
        MsgShopActivity activity;

        MsgShopRefreshClickListenerTwo(MsgShopActivity activity){
            this.activity = activity;
        }

        @Override
        public void onClick(View v)
        {
            activity.refresh();
        }
    }
