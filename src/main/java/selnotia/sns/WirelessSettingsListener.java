/*
 * Opens the system wireless settings screen from the feeds activity when its view is tapped.
 */
package selnotia.sns;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class WirelessSettingsListener implements View.OnClickListener {
	final UserFeedsActivity activity;

	WirelessSettingsListener(UserFeedsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0){
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		activity.startActivity(intent);
	}
}
