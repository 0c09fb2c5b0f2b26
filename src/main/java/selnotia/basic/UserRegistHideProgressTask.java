/*
 * Ends a registration data load. It updates the views, clears the loading flag, hides the progress
 * view and may then submit the form.
 */
package selnotia.basic;

import android.view.View;

import selnotia.util.StringUtil;

    class UserRegistHideProgressTask implements Runnable
    {
        UserRegistActivity activity;
        UserRegistHideProgressTask(UserRegistActivity activity){
            this.activity = activity;
        }
        @Override
        public void run()
        {
            activity.updateViews();
            // loading is cleared before regist may run below, so regist already sees loading as
            // false.
            activity.loading=false;
            activity.progressView.setVisibility(View.GONE);

            // submit right away once all registration fields are present
            if (StringUtil.isValid(activity.account) && activity.password!=null && activity.passwordConfirm!=null)
                activity.regist();
        }
    }
