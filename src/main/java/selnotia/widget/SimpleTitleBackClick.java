/*
 * Back-button listener for TitleSimpleLayout that finishes the hosting Activity; if the layout's
 * context is not an Activity, the click does nothing.
 */
package selnotia.widget;

import android.app.Activity;
import android.view.View;

class SimpleTitleBackClick implements View.OnClickListener {

	final TitleSimpleLayout simplelayout;

	SimpleTitleBackClick(TitleSimpleLayout simplelayout) {
		this.simplelayout = simplelayout;
	}

	public void onClick(View view) {
		if (simplelayout.context instanceof Activity) {
			Activity activity = (Activity) simplelayout.context;
			if (activity != null)
				activity.finish();
		}
	}
}
