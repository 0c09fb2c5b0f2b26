/*
 * Completes a user info request through showInfo instead of showResult. It then clears the loading
 * flag and hides the progress view.
 */
package selnotia.basic;

import android.view.View;

    class UserInfoHideProgressTaskTwo implements Runnable
    {
        UserInfoActivity activity;
        UserInfoHideProgressTaskTwo(UserInfoActivity activity){
            this.activity = activity;
        }
        @Override
        public void run()
        {
            activity.showInfo();
            activity.loading=false;
            activity.progressView.setVisibility(View.GONE);
        }
    }
