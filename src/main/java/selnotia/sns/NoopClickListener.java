package selnotia.sns;

import android.view.View;

/**
 * A click listener that does nothing; the activity it holds is never used.
 */
class NoopClickListener implements View.OnClickListener{

	final UserCsHistoryActivity activity;
	
	NoopClickListener(UserCsHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		//noop
	}
	
}
