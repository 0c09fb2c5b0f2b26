/*
 * Same as UserRegistSubmitClickListener: a tap calls regist directly, with no input check here.
 */
package selnotia.basic;

import android.view.View;

    class UserRegistSubmitClickListenerThree implements View.OnClickListener
    {
        UserRegistActivity activity;

        UserRegistSubmitClickListenerThree(UserRegistActivity a)
        {
            activity=a;
        }

        @Override
        public void onClick(View v)
        {
            activity.regist();
        }
    }
