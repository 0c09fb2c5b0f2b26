/*
 * Forwards clicks on the fast-post view to the button's onPostClick handler.
 */
package selnotia.widget;

import android.view.View;

class FastPostClickListener implements View.OnClickListener {
	final FastPostButton button;

	FastPostClickListener(FastPostButton fpb) {
		button = fpb;
	}

	@Override
	public void onClick(View v) {
		button.onPostClick();
	}
}
