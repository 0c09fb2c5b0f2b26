/*
 * Click handler for PindaoActivity that opens UserLoginActivity with a plain intent. It uses
 * startActivity, not a result request, so no result comes back here.
 */
package selnotia.pindao;

import android.content.Intent;
import android.view.View;

import selnotia.basic.UserLoginActivity;

class LoginClickListener implements View.OnClickListener {
    final PindaoActivity activity;

    LoginClickListener(PindaoActivity pindaoActivity) {
        activity = pindaoActivity;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(activity, UserLoginActivity.class);
        activity.startActivity(intent);
    }
}
