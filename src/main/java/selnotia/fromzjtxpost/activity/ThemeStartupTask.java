/*
 * Starts the theme screen in a fixed order: views, listeners, data, a post state reset, and last
 * the saved bundle restored over that state.
 */
package selnotia.fromzjtxpost.activity;

import android.os.Bundle;

class ThemeStartupTask implements Runnable {
    final ThemeActivity activity;
    final Bundle bundle;

    ThemeStartupTask(ThemeActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        activity.initViews();
        activity.initListeners();
        activity.initData();
        activity.resetPostState();
        activity.restoreState(bundle);
    }
}
