/*
 * Closes the share screen when the attached view is tapped, with no result set here.
 */
package selnotia.basic;

import android.view.View;

    class UserRegistShareAppFinishListener implements View.OnClickListener
    {
        UserRegistShareAppActivity activity;

        UserRegistShareAppFinishListener(UserRegistShareAppActivity a)
        {
            activity=a;
        }

        @Override
        public void onClick(View v)
        {
            activity.finish();
        }
    }
