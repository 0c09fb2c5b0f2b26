/*
 * Copies the audio input's current text, audio id and audio length into the activity's pending
 * reply fields. It then calls sendAudioReply, so all three are set before that call.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;

class SendClickListener implements View.OnClickListener {
    final ThemeActivity activity;

    SendClickListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.replyText = activity.audioInput.getCurrentInput().getText();
        activity.pendingAudioId = activity.audioInput.getCurrentInput().getAudioId();
        activity.pendingAudioLen = activity.audioInput.getCurrentInput().getAudioLen();
        activity.sendAudioReply();
    }
}
