/*
 * Forwards a tap on the attached view to the share screen's share method.
 */
package selnotia.basic;

import android.view.View;

    class UserRegistShareAppClickListener implements View.OnClickListener
    {
        UserRegistShareAppActivity activity;

        UserRegistShareAppClickListener(UserRegistShareAppActivity a)
        {
            activity=a;
        }

        @Override
        public void onClick(View v)
        {
            activity.share();
        }
    }
