/*
 * Switches to the tab at index 2 by deselecting the current tab button and selecting the third,
 * and does nothing when tab 2 is already current.
 */
package selnotia.lbbs;

import android.view.View;

class TabClickListener3 implements View.OnClickListener {

	final DGCLbbsMainActivity activity;

	TabClickListener3(DGCLbbsMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.currentIndex != 2) {
			activity.tabButtons[activity.currentIndex].deselect(null);

			activity.tabButtons[2].select();

		}
	}
}
