/*
 * Has the same effect as UserRegistShareAppFinishListener: a tap finishes the share screen, with
 * no result set here.
 */
package selnotia.basic;

import android.view.View;

    class UserRegistShareAppFinishListenerTwo implements View.OnClickListener
    {
        UserRegistShareAppActivity activity;

        UserRegistShareAppFinishListenerTwo(UserRegistShareAppActivity a)
        {
            activity=a;
        }

        @Override
        public void onClick(View v)
        {
            activity.finish();
        }
    }
