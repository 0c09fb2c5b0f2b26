/*
 * Opens UserCsHistoryActivity from the home activity with a plain startActivity, so no result
 * comes back and no extras are passed.
 */
package selnotia.basic;

import android.content.Intent;
import android.view.View;

import selnotia.sns.UserCsHistoryActivity;

class CsHistoryClickListener implements View.OnClickListener {
	final UserHomeActivity activity;
	CsHistoryClickListener(UserHomeActivity a){activity = a;}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity , UserCsHistoryActivity.class);
		activity.startActivity(intent);
	}

}
