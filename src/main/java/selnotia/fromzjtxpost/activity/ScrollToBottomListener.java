/*
 * Moves the list to the first row after its headers, but only when replies exist. A null or empty
 * reply list leaves the position unchanged.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;

class ScrollToBottomListener implements View.OnClickListener {
    final ThemeActivity activity;

    ScrollToBottomListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.replyList != null && activity.replyList.size() > 0) {
            activity.listView.setSelection(activity.listView.getHeaderViewsCount());
        }
    }
}
