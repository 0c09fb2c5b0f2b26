/*
 * Click handler that starts the home data fetch by calling fetchData on the activity.
 */
package selnotia.basic;

import android.view.View;

class HomeFetchClickListener implements View.OnClickListener {
	final UserHomeActivity activity;
	HomeFetchClickListener(UserHomeActivity a){activity = a;}
	@Override
	public void onClick(View v) {
		activity.fetchData();
	}
}
