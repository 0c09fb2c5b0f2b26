/*
 * Click handler that resets the news list and loads it again, without marking the load as a pull
 * refresh.
 */
package selnotia.lbbs;

import android.view.View;

class NewsRefreshClickListener implements View.OnClickListener {
    final LbbsNewsActivity activity;

    NewsRefreshClickListener(LbbsNewsActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.resetNews();
        activity.loadNews();
    }
}
