/*
 * Edit button of the account dialog. It reaches the home activity through the parent listener and
 * opens UserInfoActivity for a result with request code 3.
 */
package selnotia.basic;

import android.content.Intent;
import android.view.View;

class EditAccountClickListener implements View.OnClickListener{
	final AccountManageClickListener parent;
	EditAccountClickListener(AccountManageClickListener a){parent = a;}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(parent.activity , UserInfoActivity.class);
		parent.activity.startActivityForResult(intent, 3);
	}

}
