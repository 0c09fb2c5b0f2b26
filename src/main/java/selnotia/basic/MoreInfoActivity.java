/*
 * Shows the app name with its version name and loads the introduction, showing it when the
 * answer's ret is true.
 */
package selnotia.basic;

import android.os.Bundle;
import android.widget.TextView;

import org.json.JSONObject;

import selnotia.tourism.R;

/** About the app: its version and the introduction loaded from more_info_url. */
public class MoreInfoActivity extends SelnotiaBaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_info);
		findViewById(R.id.more_info_back).setOnClickListener(new SelnotiaBackClickListener(this));
		// Stays empty if the lookup fails, so the title then reads as the app name followed by a
		// space.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.more_info_version)).setText(getString(R.string.app_name) + " " + version);
		send(R.string.more_info_url);
	}

	@Override
	public void processResponse(JSONObject json) {
		super.processResponse(json);
		// A false ret leaves the layout's text as it is.
		if (json.optBoolean("ret")) ((TextView) findViewById(R.id.more_info_text)).setText(json.optString("info"));
	}
}
