/*
 * Click listener that reloads the theme header through the activity's refreshThemeHeader on each
 * click.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;

class RefreshHeaderClickListener implements View.OnClickListener {
    final ThemeActivity activity;

    RefreshHeaderClickListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.refreshThemeHeader();
    }
}
