/*
 * Ends the user info screen with a cancelled result when the attached view is tapped.
 */
package selnotia.basic;

import android.content.Intent;
import android.view.View;

    class UserInfoCancelResultClickListener implements View.OnClickListener
    {
        UserInfoActivity activity;

        UserInfoCancelResultClickListener(UserInfoActivity a)
        {
            activity=a;
        }

        @Override
        public void onClick(View v)
        {
            Intent intent=new Intent();

            intent.putExtra("cancel",true);

            // A result code of 0 equals Activity.RESULT_CANCELED. The extra "cancel"=true lets the
            // caller tell this path apart. setResult comes before finish so that the result is
            // delivered.
            activity.setResult(0,intent);
            activity.finish();
        }
    }
