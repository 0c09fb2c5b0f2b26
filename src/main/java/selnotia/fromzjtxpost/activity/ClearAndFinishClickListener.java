/*
 * Wipes the shared post draft in PostSession (ordered photo parameters, pending text, user id and
 * four caches), then finishes the add-photos activity.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;

import selnotia.fromzjtxpost.PostSession;

class ClearAndFinishClickListener implements View.OnClickListener {

    final AddPhotosNewActivity activity;

    ClearAndFinishClickListener(AddPhotosNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The null check covers an orderedParams that was already dropped. clear() empties the map
        // object itself, so any other reference to it also sees it empty.
        if (PostSession.orderedParams != null) {
            PostSession.orderedParams.clear();
            PostSession.orderedParams = null;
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
        PostSession.extraMap.clear();
        PostSession.jsonList.clear();
        activity.finish();
    }
}
