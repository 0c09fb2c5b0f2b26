package selnotia.sns;

import android.app.Activity;
import android.view.View;

/**
 * A click listener that does nothing; the activity it holds is never used.
 * Clicks on its view are consumed with no effect (UserCsHistoryActivity, DGCFriendActivity).
 */
class NoopClickListener implements View.OnClickListener{

	final Activity activity;
	
	NoopClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		//noop
	}
	
}
