/*
 * Toggles whether the layout's content view is shown.
 */
package selnotia.widget;

import android.view.View;

class TabVerticalToggleClick implements View.OnClickListener {

	final TabVerticalLayout layout;

	TabVerticalToggleClick(TabVerticalLayout layout) {
		this.layout = layout;
	}

	public void onClick(View view) {
		// Because && binds tighter than ||, content is shown when it is GONE or absent and hidden
		// when it is VISIBLE or INVISIBLE.
		boolean flag = layout.contentView != null && layout.contentView.getVisibility() == View.GONE
				|| layout.contentView == null;
		layout.setContentVisible(flag);
	}
}
