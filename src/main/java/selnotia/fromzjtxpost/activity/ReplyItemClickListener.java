/*
 * Replies to one item. Each click takes the text now in the audio input, stores it as the
 * activity's replyText and passes it with the bound ReplyTarget to replyTo.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;

import selnotia.lbbs.ReplyTarget;

class ReplyItemClickListener implements View.OnClickListener {
    final ThemeActivity activity;
    final ReplyTarget item;

    ReplyItemClickListener(ThemeActivity activity, ReplyTarget item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        activity.replyText = activity.audioInput.getCurrentInput().getText();
        activity.replyTo(item, activity.replyText);
    }
}
