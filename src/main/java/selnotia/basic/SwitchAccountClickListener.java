/*
 * Switch button of the account dialog. It opens UserLoginActivity for a result with request code
 * 0, reaching the home activity through the parent listener.
 */
package selnotia.basic;

import android.content.Intent;
import android.view.View;

class SwitchAccountClickListener implements View.OnClickListener{
	final AccountManageClickListener parent;
	SwitchAccountClickListener(AccountManageClickListener a){parent = a;}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(parent.activity , UserLoginActivity.class);
		parent.activity.startActivityForResult(intent, 0);
	}

}
