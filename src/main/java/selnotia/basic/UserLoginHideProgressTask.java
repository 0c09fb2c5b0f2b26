/*
 * Completes a login request by handling the result. It then clears the loading flag and hides the
 * progress view.
 */
package selnotia.basic;

import android.view.View;

    class UserLoginHideProgressTask implements Runnable
    {
        UserLoginActivity activity;
        UserLoginHideProgressTask(UserLoginActivity activity){
            this.activity = activity;
        }
        @Override
        public void run()
        {
            activity.handleResult();
            activity.loading=false;
            activity.progressView.setVisibility(View.GONE);
        }
    }
