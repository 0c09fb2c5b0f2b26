/*
 * Opens the login screen with request code 1, so the activity's onActivityResult receives the
 * outcome under that code.
 */
package selnotia.pindao;

import android.content.Intent;
import android.view.View;

import selnotia.basic.UserLoginActivity;

class PindaoJiaLoginClickListener implements View.OnClickListener {

	final DGCPindaoJiaActivity activity;

	PindaoJiaLoginClickListener(DGCPindaoJiaActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent it = new Intent(activity, UserLoginActivity.class);
		activity.startActivityForResult(it, 1);
		return;
	}

}
