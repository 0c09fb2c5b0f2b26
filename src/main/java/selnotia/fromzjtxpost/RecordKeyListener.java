/*
 * Key listener for the record layout that always returns false, so every key event, back included,
 * falls through to other handlers.
 */
package selnotia.fromzjtxpost;

import android.view.KeyEvent;
import android.view.View;

class RecordKeyListener implements View.OnKeyListener {
    final AudioRecordLayout layout;

    RecordKeyListener(AudioRecordLayout owner) {
        this.layout = owner;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Matches a back key press but takes no action.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
        }
        return false;
    }
}
