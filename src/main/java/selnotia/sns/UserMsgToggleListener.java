/*
 * Click handler that toggles a panel. It shows the panel when the watched view is not visible and
 * hides it when the view is visible.
 */
package selnotia.sns;

import android.view.View;

class UserMsgToggleListener implements View.OnClickListener {
	final UserMsgActivity activity;
	final View view;

	UserMsgToggleListener(UserMsgActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		activity.setPanelVisible(view.getVisibility() != View.VISIBLE);
	}
}
