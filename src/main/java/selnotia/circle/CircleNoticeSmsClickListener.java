/*
 * On click, opens the system SMS compose screen addressed to the notice's phone, using an
 * ACTION_SENDTO intent with an smsto URI and an empty sms_body.
 */
package selnotia.circle;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CircleNoticeSmsClickListener implements android.view.View.OnClickListener {

	final CircleNoticeActivity activity;
	final CircleNotice notice;

	CircleNoticeSmsClickListener(CircleNoticeActivity activity,
			CircleNotice notice) {
		this.activity = activity;
		this.notice = notice;
	}

	@Override
	public void onClick(View v) {
		// Concatenating with "" turns the phone field into a String whatever its declared type.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto",
				"" + this.notice.phone, null));
		intent.putExtra("sms_body", "");
		activity.startActivity(intent);
	}

}
