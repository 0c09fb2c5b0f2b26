/*
 * Closes the success dialog, then clears and refreshes the posted list on the PostedNewActivity
 * held in PostSession before finishing the photo screen. That session field must be set before
 * this click.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;

import selnotia.fromzjtxpost.PostSession;
import selnotia.widget.MyAlertDialog;

class PhotoSuccessClickListener implements View.OnClickListener {
    final AddPhotosNewActivity activity;
    final MyAlertDialog dialog;

    PhotoSuccessClickListener(AddPhotosNewActivity activity, MyAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
        PostedNewActivity postedActivity = PostSession.postedNewActivity;
        postedActivity.clearPosted();
        postedActivity.refreshPosted();
        activity.finish();
    }
}
