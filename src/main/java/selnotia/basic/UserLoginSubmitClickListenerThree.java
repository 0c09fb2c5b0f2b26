/*
 * Same gate as UserLoginSubmitClickListener: login runs only when checkInput returns true.
 */
package selnotia.basic;

import android.view.View;

    class UserLoginSubmitClickListenerThree implements View.OnClickListener
    {
        UserLoginActivity activity;

        UserLoginSubmitClickListenerThree(UserLoginActivity a)
        {
            activity=a;
        }

        @Override
        public void onClick(View v)
        {
            if (!activity.checkInput())
                return;

            activity.login();
        }
    }
