/*
 * Click listener that passes every click to the theme activity's refreshAll.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;

class RefreshAllClickListener implements View.OnClickListener {
    final ThemeActivity activity;

    RefreshAllClickListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.refreshAll();
    }
}
