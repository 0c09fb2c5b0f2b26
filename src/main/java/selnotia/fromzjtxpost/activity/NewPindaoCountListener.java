/*
 * Receives the recommended-channel count and posts a tip runnable to the UI holder's handler only
 * when the count is positive. A count of zero or less shows nothing.
 */
package selnotia.fromzjtxpost.activity;

import selnotia.pindao.PindaoTjPdUtil;

class NewPindaoCountListener implements PindaoTjPdUtil.PindaoTjCountListener {

    final PostedActivity activity;

    NewPindaoCountListener(PostedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCount(int total) {
        final int cnt = total;
        if (cnt > 0) {
            activity.uiHolder.handler.post(new ShowNewPindaoToastRunnable(this, cnt));
        }
    }
}
