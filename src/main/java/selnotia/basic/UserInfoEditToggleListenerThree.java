/*
 * Same toggle as UserInfoEditToggleListener: mode 1 refreshes and any other mode cancels, then
 * focus moves to the progress view.
 */
package selnotia.basic;

import android.view.View;

    class UserInfoEditToggleListenerThree implements View.OnClickListener
    {
        UserInfoActivity activity;

        UserInfoEditToggleListenerThree(UserInfoActivity a)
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
            // setFocusable(true) must come first, because requestFocus has no effect on a view
            // that is not focusable.
            activity.progressView.setFocusable(true);
            activity.progressView.requestFocus();
        }
    }
