/*
 * Completes a user info request by showing the result. It then clears the loading flag and hides
 * the progress view.
 */
package selnotia.basic;

import android.view.View;

    class UserInfoHideProgressTask implements Runnable
    {
        UserInfoActivity activity;
        UserInfoHideProgressTask(UserInfoActivity activity){
            this.activity = activity;
        }
        @Override
        public void run()
        {
            // showResult runs while loading is still true and before the progress view is hidden.
            activity.showResult();
            activity.loading=false;
            activity.progressView.setVisibility(View.GONE);
        }
    }
