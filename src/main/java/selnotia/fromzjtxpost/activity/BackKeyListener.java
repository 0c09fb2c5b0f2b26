/*
 * Closes the activity's dialog helper when the back key is released on a dialog, and consumes that
 * key event.
 */
package selnotia.fromzjtxpost.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

    final PostedNewActivity activity;

    BackKeyListener(PostedNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean ret = false;
        // Only an uncancelled key-up counts, so one press dismisses once. Any other key returns
        // false and gets default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && !event.isCanceled()) {
            activity.dialogHelper.dismiss();
            ret = true;
        }
        return ret;
    }
}
