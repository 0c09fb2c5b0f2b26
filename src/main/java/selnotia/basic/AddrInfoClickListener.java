/*
 * Opens UserAddrInfoActivity for a result with request code 1, which Android returns to the
 * address list activity's onActivityResult.
 */
package selnotia.basic;

import android.content.Intent;
import android.view.View;

class AddrInfoClickListener implements View.OnClickListener {
	final UserAddrListActivity activity;
	AddrInfoClickListener(UserAddrListActivity a){activity = a;}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity , UserAddrInfoActivity.class);
		activity.startActivityForResult(intent, 1);
	}
}
