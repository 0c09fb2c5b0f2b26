/*
 * Click listener that opens the theme activity's actions through showActions.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;

class ShowActionsClickListener implements View.OnClickListener {
    final ThemeActivity activity;

    ShowActionsClickListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showActions();
    }
}
