/*
 * Dialog button handler whose click changes no state; it holds CircleInfoViewActivity but does not
 * use it.
 */
package selnotia.circle;

import android.content.DialogInterface;

class CircleInfoViewCancelListener implements DialogInterface.OnClickListener {
	final CircleInfoViewActivity activity;

	CircleInfoViewCancelListener(CircleInfoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// No-op
	}
}
