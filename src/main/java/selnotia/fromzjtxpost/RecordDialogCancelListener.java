/*
 * Dialog button listener bound to a record layout; its click handler is empty and leaves the
 * layout untouched.
 */
package selnotia.fromzjtxpost;

import android.content.DialogInterface;

class RecordDialogCancelListener implements DialogInterface.OnClickListener {
    final AudioRecordLayout layout;

    RecordDialogCancelListener(AudioRecordLayout owner) {
        this.layout = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
