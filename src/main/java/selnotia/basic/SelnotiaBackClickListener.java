package selnotia.basic;

import android.app.Activity;
import android.view.View;

/** The title bar's back button: closes the screen. */
class SelnotiaBackClickListener implements View.OnClickListener {
	final Activity activity;
	SelnotiaBackClickListener(Activity a){activity = a;}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
