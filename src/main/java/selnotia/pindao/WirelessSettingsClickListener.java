/*
 * Opens the system wireless settings screen from PindaoActivity on click, using the action string
 * that Settings.ACTION_WIRELESS_SETTINGS holds.
 */
package selnotia.pindao;

import android.content.Intent;
import android.view.View;

class WirelessSettingsClickListener implements View.OnClickListener {
    final PindaoActivity activity;

    WirelessSettingsClickListener(PindaoActivity pindaoActivity) {
        activity = pindaoActivity;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
        activity.startActivity(intent);
    }
}
