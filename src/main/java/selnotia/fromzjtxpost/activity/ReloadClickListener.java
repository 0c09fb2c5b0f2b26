/*
 * Click listener that calls the activity's refreshList on each click.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final ThemeActivity activity;

    ReloadClickListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.refreshList();
    }
}
