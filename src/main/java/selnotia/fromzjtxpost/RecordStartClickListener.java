/*
 * Click handler that closes the popup, stops playback, records the click time and submits the
 * record layout, in that order.
 */
package selnotia.fromzjtxpost;

import android.view.View;

class RecordStartClickListener implements View.OnClickListener {
    final AudioRecordLayout layout;

    RecordStartClickListener(AudioRecordLayout owner) {
        this.layout = owner;
    }

    public void onClick(View v) {
        this.layout.dismissPopup();
        this.layout.player.stop();
        this.layout.lastClickTime = System.currentTimeMillis();
        this.layout.submit();
    }
}
