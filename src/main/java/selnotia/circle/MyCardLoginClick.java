/*
 * Click listener that opens the login screen for a result with request code 1, which is reported
 * back to the card activity.
 */
package selnotia.circle;

import android.content.Intent;
import android.view.View;

import selnotia.basic.UserLoginActivity;

class MyCardLoginClick implements View.OnClickListener {

	final MyCardActivity activity;

	MyCardLoginClick(MyCardActivity _a)
	{
		this.activity = _a;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(activity, UserLoginActivity.class);

		this.activity.startActivityForResult(intent, 1);
	}
}
