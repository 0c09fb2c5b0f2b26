/*
 * On click, opens the system SMS compose screen addressed to the message's phone, using an
 * ACTION_SENDTO intent with an smsto URI.
 */
package selnotia.circle;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CircleMsgSmsClickListener implements android.view.View.OnClickListener {

	final CircleMsgActivity activity;
	final CircleMsg msg;

	CircleMsgSmsClickListener(CircleMsgActivity activity, CircleMsg msg) {
		this.activity = activity;
		this.msg = msg;
	}

	@Override
	public void onClick(View v) {

		// Concatenating with "" turns the phone field into a String whatever its declared type. An
		// empty sms_body starts the draft blank.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto",
				"" + msg.phone, null));
		intent.putExtra("sms_body", "");
		activity.startActivity(intent);
	}

}
