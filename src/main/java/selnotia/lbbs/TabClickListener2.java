/*
 * Tab click handler that selects tab 1 and deselects the current tab. It does nothing when tab 1
 * is already current.
 */
package selnotia.lbbs;

import android.view.View;

class TabClickListener2 implements View.OnClickListener {
	final DGCLbbsMainActivity activity;

	TabClickListener2 (DGCLbbsMainActivity activity) { this.activity = activity; }

	public void onClick(View unused){

		if(1 != activity.currentIndex){
			activity.tabButtons[activity.currentIndex].deselect(null);
			activity.tabButtons[1].select();
		}
	}
}
