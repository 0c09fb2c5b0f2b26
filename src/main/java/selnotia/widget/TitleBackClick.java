/*
 * Back-button listener for TitleLayout that finishes the layout's context when it is an Activity;
 * any other context ignores the click.
 */
package selnotia.widget;

import android.app.Activity;
import android.view.View;

class TitleBackClick implements View.OnClickListener {

	final TitleLayout layout;

	TitleBackClick(TitleLayout titlelayout) {
		layout = titlelayout;
	}

	public void onClick(View view) {
		if (layout.context instanceof Activity) {
			Activity activity = (Activity) layout.context;
			if (activity != null)
				activity.finish();
		}
	}
}
