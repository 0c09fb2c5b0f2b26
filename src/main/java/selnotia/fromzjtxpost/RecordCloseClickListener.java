/*
 * Click handler that closes the owning record layout, passing false to its close method.
 */
package selnotia.fromzjtxpost;

import android.view.View;

class RecordCloseClickListener implements View.OnClickListener {
    final AudioRecordLayout layout;

    RecordCloseClickListener(AudioRecordLayout owner) {
        this.layout = owner;
    }

    public void onClick(View v) {
        this.layout.close(false);
    }
}
