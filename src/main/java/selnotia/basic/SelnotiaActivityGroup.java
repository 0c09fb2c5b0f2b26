package selnotia.basic;

import android.app.Activity;
import android.app.ActivityGroup;

/**
 * Base of the screens that host child activities as pages: the back key goes to the shown child
 * first, so a page can close its own popups; a child that finishes closes the group.
 */
@SuppressWarnings("deprecation")
public class SelnotiaActivityGroup extends ActivityGroup {
	public static String TAG = "SelnotiaGroup-TAG";

	@Override
	public void onBackPressed() {
		Activity child = getLocalActivityManager().getCurrentActivity();
		if (child != null) {
			child.onBackPressed();
		} else {
			super.onBackPressed();
		}
	}
}
