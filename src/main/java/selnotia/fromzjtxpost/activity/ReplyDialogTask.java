/*
 * Opens the reply dialog prefilled with the pending audio and text, and adds a send button wired
 * to AudioReplyListener. It sets replyState to 1 only after the dialog is built.
 */
package selnotia.fromzjtxpost.activity;

class ReplyDialogTask implements Runnable {
    final ThemeActivity activity;

    ReplyDialogTask(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.createReplyDialog("post_reply", activity.pendingAudioId, activity.pendingAudioLen, activity.replyText)
                .setSubtitle("参与该话题")
                .setButtonWithText(1, "发言", new AudioReplyListener(this));
        activity.replyState = 1;
    }
}
