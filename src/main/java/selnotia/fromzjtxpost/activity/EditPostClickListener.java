package selnotia.fromzjtxpost.activity;

import android.content.Intent;
import android.view.View;

import selnotia.fromzjtxpost.PostSession;

class EditPostClickListener implements View.OnClickListener {
    final ThemeActivity activity;

    EditPostClickListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The theme is edited with its pictures in PostNewEditActivity, which edits the session's
        // post; the extras are those of the manage dialog's edit option.
        PostSession.currentPostId = activity.themeInfo.postId;
        Intent intent = new Intent(activity, PostNewEditActivity.class);
        intent.putExtra("post_id", activity.themeInfo.postId);
        intent.putExtra("subject", activity.themeInfo.subject);
        intent.putExtra("content", activity.themeInfo.content);
        intent.putExtra("uid", activity.themeInfo.uid);
        intent.putExtra("audio_id", activity.audioId);
        intent.putExtra("audio_len", activity.audioLen);
        intent.putExtra("kind", activity.kind);
        activity.startActivity(intent);
    }
}
