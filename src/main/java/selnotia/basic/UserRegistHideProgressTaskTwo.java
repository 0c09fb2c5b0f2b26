/*
 * Completes a registration submit by calling handleResult. It then clears the loading flag and
 * hides the progress view.
 */
package selnotia.basic;

import android.view.View;

    class UserRegistHideProgressTaskTwo implements Runnable
    {
        UserRegistActivity activity;
        UserRegistHideProgressTaskTwo(UserRegistActivity activity){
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
