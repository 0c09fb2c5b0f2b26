/*
 * Opens the system wireless settings screen through Settings.ACTION_WIRELESS_SETTINGS, then hides
 * the activity's tip view.
 */
package selnotia.pindao;

import android.content.Intent;
import android.view.View;

class WirelessSettingsListener implements View.OnClickListener {
  final PindaoDTActivity activity;
  WirelessSettingsListener(PindaoDTActivity activity) { this.activity = activity; }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
    activity.startActivity(intent);
    activity.tipView.setVisibility(View.GONE);
  }
}
