/*
 * Click handler for the play button: it starts playback when the owning layout has audio, and
 * otherwise shows a short toast.
 */
package selnotia.fromzjtxpost;

import selnotia.widget.AudioPlayLayout;

import android.view.View;
import android.widget.Toast;

class PlayClickListener implements View.OnClickListener {
    final AudioPlayLayout layout;

    PlayClickListener(AudioPlayLayout owner) {
        this.layout = owner;
    }

    public void onClick(View v) {
        // hasAudio is read at click time, so the outcome follows the layout's current state.
        if (this.layout.hasAudio) {
            this.layout.play();
        } else {
            Toast.makeText(this.layout.context, "语音内容为空", Toast.LENGTH_SHORT).show();
        }
    }
}
