/*
 * Dialog button listener that submits the owning record layout when clicked; the dialog and button
 * index are ignored.
 */
package selnotia.fromzjtxpost;

import android.content.DialogInterface;

class RecordDialogConfirmListener implements DialogInterface.OnClickListener {
    final AudioRecordLayout layout;

    RecordDialogConfirmListener(AudioRecordLayout owner) {
        this.layout = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.layout.submit();
    }
}
