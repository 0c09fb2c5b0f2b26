/*
 * On click, opens the system SMS compose screen addressed to the user's phone, using an
 * ACTION_SENDTO intent with an smsto URI and an empty sms_body.
 */
package selnotia.circle;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import selnotia.model.CircleUser;

class CircleUsersSmsClickListener implements android.view.View.OnClickListener {

	final CircleUsersActivity activity;
	final CircleUser user;

	CircleUsersSmsClickListener(CircleUsersActivity activity,
			CircleUser user) {
		this.activity = activity;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		// Concatenating with "" turns the phone field into a String whatever its declared type.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
				"smsto", "" + this.user.phone, null));
		intent.putExtra("sms_body", "");
		activity.startActivity(intent);
	}

}
