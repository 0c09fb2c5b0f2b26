/*
 * Click handler on the posted screen that resets shared PostSession state, finishes any open
 * add-photos activity, then finishes the posted activity itself.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;

import selnotia.fromzjtxpost.PostSession;

class PostedClearClickListener implements View.OnClickListener {
    final PostedActivity activity;

    PostedClearClickListener(PostedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clearing before nulling also empties any list this field shares, such as the selection
        // list the uploading screen assigns to it.
        PostSession.orderedParams.clear();
        PostSession.orderedParams = null;
        PostSession.extraMap.clear();
        PostSession.jsonList.clear();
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
        // Pending map and string cache are emptied in place rather than replaced.
        PostSession.pendingMap.clear();
        PostSession.stringCache.clear();
        activity.finish();
    }
}
