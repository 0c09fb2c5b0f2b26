/*
 * Button click listener bound to one MyAlertDialog at construction; a click cancels that dialog
 * and does nothing else to the edit activity.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;

import selnotia.widget.MyAlertDialog;

class CancelDialogClickListener2 implements View.OnClickListener {
    final PostNewEditActivity activity;
    final MyAlertDialog dialog;

    CancelDialogClickListener2(PostNewEditActivity activity, MyAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
