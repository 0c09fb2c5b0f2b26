/*
 * Closes the home activity on click, but only when userStart is true; otherwise the click does
 * nothing.
 */
package selnotia.basic;

import android.view.View;

class FinishIfUserStartClickListener implements View.OnClickListener {
	final UserHomeActivity activity;
	FinishIfUserStartClickListener(UserHomeActivity a){activity = a;}
	@Override
	public void onClick(View v) {
	    if(activity.userStart)
			activity.finish();
	}

}
