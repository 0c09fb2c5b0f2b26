/*
 * Same as UserRegistSubmitClickListener: a tap calls regist directly, with no input check here.
 */
package selnotia.basic;

import android.view.View;

    class UserRegistSubmitClickListenerTwo implements View.OnClickListener
    {
        UserRegistActivity activity;

        UserRegistSubmitClickListenerTwo(UserRegistActivity a)
        {
            activity=a;
        }

        @Override
        public void onClick(View v)
        {
            activity.regist();
        }
    }
