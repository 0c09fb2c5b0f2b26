/*
 * Sends a reply from the audio input dialog. On each click it copies the current input's text,
 * audio id and audio length into the theme activity's pending fields, then calls sendReply with
 * that text.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;

class AudioReplyListener implements View.OnClickListener {
    final ReplyDialogTask task;

    AudioReplyListener(ReplyDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        task.activity.replyText = task.activity.audioInput.getCurrentInput().getText();
        task.activity.pendingAudioId = task.activity.audioInput.getCurrentInput().getAudioId();
        task.activity.pendingAudioLen = task.activity.audioInput.getCurrentInput().getAudioLen();
        task.activity.sendReply(task.activity.replyText);
    }
}
