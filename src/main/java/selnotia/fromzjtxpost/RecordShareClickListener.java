/*
 * Share click handler: it stops playback, stamps the click time, closes the popup and opens an
 * upload dialog whose result goes to RecordShareResultListener.
 */
package selnotia.fromzjtxpost;

import android.view.View;

import selnotia.widget.AudioUploadDialog;

class RecordShareClickListener implements View.OnClickListener {
    final AudioRecordLayout layout;

    RecordShareClickListener(AudioRecordLayout owner) {
        this.layout = owner;
    }

    public void onClick(View v) {
        this.layout.player.stop();
        this.layout.lastClickTime = System.currentTimeMillis();
        this.layout.dismissPopup();
        // Each click creates a new dialog; the listener is given this instance so it can reach the
        // layout later.
        new AudioUploadDialog(this.layout.context).show(new RecordShareResultListener(this));
    }
}
