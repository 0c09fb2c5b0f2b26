/*
 * Discards the draft post. It unlinks the ordered photo parameters, clears the shared maps, list
 * and text in PostSession, finishes any open add-photos screen, then closes this activity.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;

import selnotia.fromzjtxpost.PostSession;

class ResetClickListener implements View.OnClickListener {

    final PostedNewActivity activity;

    ResetClickListener(PostedNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v1) {

        PostSession.orderedParams = null;
        PostSession.extraMap.clear();
        PostSession.jsonList.clear();
        // When PostSession holds no add-photos screen, the field is null and the finish call is
        // skipped.
        if (PostSession.addPhotosActivity != null) {
            PostSession.addPhotosActivity.finish();
        }
        if (PostSession.pendingText != null) {
            PostSession.pendingText = "";
            PostSession.pendingText = null;
        }
        if (PostSession.postUserId != null) {
            PostSession.postUserId = "";
            PostSession.postUserId = null;
        }
        PostSession.pendingMap.clear();
        PostSession.stringCache.clear();
        activity.finish();
    }
}
