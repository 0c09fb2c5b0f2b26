/*
 * Opens the card screen for the user whose home page is shown. It passes that user's uid, sets
 * user_start to true and passes the pno extra as 4.
 */
package selnotia.basic;

import android.content.Intent;
import android.view.View;

import selnotia.circle.MyCardActivity;

    class UserHomeCardClickListener implements View.OnClickListener
    {
        UserHomeActivity activity;

        UserHomeCardClickListener(UserHomeActivity a)
        {
            activity=a;
        }

        @Override
        public void onClick(View v)
        {
            // The activity serves as the Context for the explicit intent.
            Intent i=new Intent(activity, MyCardActivity.class);
            i.putExtra("uid",activity.uid);
            i.putExtra("user_start",true);
            i.putExtra("pno",4);
            activity.startActivity(i);
        }
    }
