/*
 * Click handler that clears the news through resetNews and then starts loadNews again, as a plain
 * reload.
 */
package selnotia.lbbs;

import android.view.View;

class NewsReloadClickListener implements View.OnClickListener {
    final LbbsNewsActivity activity;

    NewsReloadClickListener(LbbsNewsActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.resetNews();
        activity.loadNews();
    }
}
