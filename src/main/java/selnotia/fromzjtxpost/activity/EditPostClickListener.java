package selnotia.fromzjtxpost.activity;

import android.content.Intent;
import android.view.View;

import selnotia.lbbs.LbbsPostEditActivity;

class EditPostClickListener implements View.OnClickListener {
    final ThemeActivity activity;

    EditPostClickListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Same extras as the manage dialog's edit option; change both together so the editor gets
        // the same inputs.
        Intent intent = new Intent(activity, LbbsPostEditActivity.class);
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
