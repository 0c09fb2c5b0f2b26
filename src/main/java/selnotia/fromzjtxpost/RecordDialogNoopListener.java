/*
 * Dialog button listener that holds a record layout reference but does nothing on click, ignoring
 * the dialog and the button.
 */
package selnotia.fromzjtxpost;

import android.content.DialogInterface;

class RecordDialogNoopListener implements DialogInterface.OnClickListener {
    final AudioRecordLayout layout;

    RecordDialogNoopListener(AudioRecordLayout owner) {
        this.layout = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
