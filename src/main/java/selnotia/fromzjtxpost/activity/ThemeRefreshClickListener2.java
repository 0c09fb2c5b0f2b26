/*
 * Resets the post and reply state before reloading the list, so the reload starts from cleared
 * state.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;

class ThemeRefreshClickListener2 implements View.OnClickListener {
    final ThemeActivity activity;

    ThemeRefreshClickListener2(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.resetPostState();
        activity.resetReplyState();
        activity.refreshList();
    }
}
