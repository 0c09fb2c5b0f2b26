/*
 * Dialog button handler that opens LoginActivity for a result with request code 1, so
 * LbbsPostEditActivity receives the login outcome in onActivityResult. The button index is
 * ignored.
 */
package selnotia.lbbs;

import android.content.DialogInterface;
import android.content.Intent;

import com.eltevio.dgc.activity.LoginActivity;

class PostEditLoginDialogListener implements DialogInterface.OnClickListener {
    final LbbsPostEditActivity activity;

    PostEditLoginDialogListener(LbbsPostEditActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(i, 1);
    }
}
