/*
 * Calls regist on a tap; this listener performs no input check before it.
 */
package selnotia.basic;

import android.view.View;

    class UserRegistSubmitClickListener implements View.OnClickListener
    {
        UserRegistActivity activity;

        UserRegistSubmitClickListener(UserRegistActivity a)
        {
            activity=a;
        }

        @Override
        public void onClick(View v)
        {
            activity.regist();
        }
    }
