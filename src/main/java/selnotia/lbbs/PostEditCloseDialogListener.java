/*
 * Dialog button handler that finishes LbbsPostEditActivity, whichever button index is passed.
 */
package selnotia.lbbs;

import android.content.DialogInterface;

class PostEditCloseDialogListener implements DialogInterface.OnClickListener {
    final LbbsPostEditActivity activity;

    PostEditCloseDialogListener(LbbsPostEditActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
