/*
 * Handles the manage dialog's edit option by opening LbbsPostEditActivity for the current theme.
 * The post id, subject, content and author uid come from themeInfo, and the audio id, audio length
 * and kind come from the activity.
 */
package selnotia.fromzjtxpost.activity;

import android.content.DialogInterface;
import android.content.Intent;

import selnotia.lbbs.LbbsPostEditActivity;

class EditPostOptionListener implements DialogInterface.OnClickListener {
    final ManagePostClickListener dialogListener;

    EditPostOptionListener(ManagePostClickListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(dialogListener.activity,
                LbbsPostEditActivity.class);
        // EditPostClickListener sends the same seven extra keys to PostNewEditActivity, so a key
        // renamed here should be renamed there too.
        intent.putExtra("post_id", dialogListener.activity.themeInfo.postId);
        intent.putExtra("subject", dialogListener.activity.themeInfo.subject);
        intent.putExtra("content", dialogListener.activity.themeInfo.content);
        intent.putExtra("uid", dialogListener.activity.themeInfo.uid);
        intent.putExtra("audio_id", dialogListener.activity.audioId);
        intent.putExtra("audio_len", dialogListener.activity.audioLen);
        intent.putExtra("kind", dialogListener.activity.kind);
        dialogListener.activity.startActivity(intent);
    }
}
