/*
 * Dialog button handler that opens UserLoginActivity for a result.
 */
package selnotia.pindao;

import android.content.DialogInterface;
import android.content.Intent;

import selnotia.basic.UserLoginActivity;

class LoginDialogListener implements DialogInterface.OnClickListener {
  final PindaoHuashuoCreatorActivity activity;
  LoginDialogListener(PindaoHuashuoCreatorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface _dialog, int _whichButton) {
    Intent intent = new Intent(activity, UserLoginActivity.class);
    // Request code 1 identifies this login in the activity's onActivityResult; which button was
    // pressed is not checked.
    activity.startActivityForResult(intent, 1);
  }
}
