/*
 * Builds the settings screen: a titled page with only a back button that shows the installed
 * version name, and an update entry that hands the installed version code to an update popup for
 * the server check.
 */
package selnotia.tourism;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import selnotia.net.HttpRequest;
import selnotia.widget.TitleSimpleLayout;
import selnotia.widget.UpdateAppPopWin;

/**
 * Settings: shows the installed version and asks the server for a newer one on "检查更新".
 */
public class HuashuoSettingActivity extends Activity {

	/**
	 * Stays 0 when the package lookup fails, so the update check is then given 0.
	 */
	int versionCode = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huashuo_setting);
		TitleSimpleLayout title = (TitleSimpleLayout) findViewById(R.id.title_area);
		title.setTitle("设置");
		title.showButtons(true, false);
		String name = "";
		try {
			android.content.pm.PackageInfo p = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionCode = p.versionCode;
			name = p.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		((TextView) findViewById(R.id.setting_version)).setText("当前版本：" + name);
		// A new popup and request are built on each tap, so nothing is kept between checks.
		findViewById(R.id.setting_update).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new UpdateAppPopWin(new HttpRequest(HuashuoSettingActivity.this)).setVersionAndCheck(versionCode);
			}
		});
	}
}
