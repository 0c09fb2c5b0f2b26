/*
 * Submits the login form only after checkInput returns true. A failed check returns before login,
 * so no request is sent.
 */
package selnotia.basic;

import android.view.View;

    class UserLoginSubmitClickListener implements View.OnClickListener
    {
        UserLoginActivity activity;

        UserLoginSubmitClickListener(UserLoginActivity a)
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
