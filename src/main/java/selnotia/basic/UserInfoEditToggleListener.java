/*
 * Toggles the user info screen: in mode 1 a tap refreshes it, and in any other mode a tap cancels.
 */
package selnotia.basic;

import android.view.View;

    class UserInfoEditToggleListener implements View.OnClickListener
    {
        UserInfoActivity activity;

        UserInfoEditToggleListener(UserInfoActivity a)
        {
            activity=a;
        }

        @Override
        public void onClick(View v)
        {
            if (activity.mode==1)
                activity.refresh();
            else
                activity.cancel();
            // The view is made focusable before requestFocus, because a view that cannot take
            // focus ignores the request.
            activity.progressView.setFocusable(true);
            activity.progressView.requestFocus();
        }
    }
