/*
 * Dialog button listener that deletes the theme through the activity's deleteTheme, whatever
 * button index it receives.
 */
package selnotia.fromzjtxpost.activity;

import android.content.DialogInterface;

class ConfirmDeleteThemeListener implements DialogInterface.OnClickListener {
    final ThemeActivity activity;

    ConfirmDeleteThemeListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteTheme();
    }
}
