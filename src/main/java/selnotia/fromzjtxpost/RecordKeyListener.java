package selnotia.fromzjtxpost;

import android.view.KeyEvent;
import android.view.View;

class RecordKeyListener implements View.OnKeyListener {
    final AudioRecordLayout layout;

    RecordKeyListener(AudioRecordLayout owner) {
        this.layout = owner;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Matches a back key press (action 0, key 4) but takes no action.
        if (event.getAction() == 0 && keyCode == 4) {
        }
        // False lets the key continue to default handling.
        return false;
    }
}
