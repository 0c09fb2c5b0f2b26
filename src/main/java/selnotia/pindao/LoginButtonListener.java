/*
 * Sends the user to UserLoginActivity and hides the activity's tip view right after starting it.
 */
package selnotia.pindao;

import android.content.Intent;
import android.view.View;

import selnotia.basic.UserLoginActivity;

class LoginButtonListener implements View.OnClickListener {
  final PindaoDTActivity activity;
  LoginButtonListener(PindaoDTActivity activity) { this.activity = activity; }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(activity, UserLoginActivity.class);
    activity.startActivity(intent);
    activity.tipView.setVisibility(View.GONE);
  }
}
