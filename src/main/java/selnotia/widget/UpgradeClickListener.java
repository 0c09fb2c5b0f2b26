package selnotia.widget;

import android.content.pm.PackageManager;
import android.view.View;

import selnotia.net.HttpRequest;
import selnotia.util.Logger;

/**
 * Asks the server whether a newer version of the app exists; UpdateAppPopWin then offers the
 * download, or says the installed one is the newest.
 */
class UpgradeClickListener implements View.OnClickListener {

	final UnknownPortalPopup popup;

	UpgradeClickListener(UnknownPortalPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		int version = 0;
		try {
			version = popup.context.getPackageManager().getPackageInfo(popup.context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.log(UnknownPortalPopup.TAG, "" + e.getLocalizedMessage());
		}
		new UpdateAppPopWin(new HttpRequest(popup.context)).setVersionAndCheck(version);
	}
}
