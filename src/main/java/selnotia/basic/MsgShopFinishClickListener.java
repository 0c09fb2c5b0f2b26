/*
 * Closes the shop messages screen when the attached view is tapped.
 */
package selnotia.basic;

import android.view.View;

    class MsgShopFinishClickListener implements View.OnClickListener
    {
        MsgShopActivity activity;

        MsgShopFinishClickListener(MsgShopActivity activity){
            this.activity = activity;
        }

        @Override
        public void onClick(View v)
        {
            activity.finish();
        }
    }
