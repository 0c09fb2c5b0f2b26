/*
 * Click listener that postpones the update prompt by saving, under next_update_time, the current
 * time plus one day in milliseconds.
 */
package selnotia.widget;

import android.view.View;

class RemindLaterClick implements View.OnClickListener{
	
	final UpdateAppPopWin owner;
	
	RemindLaterClick(UpdateAppPopWin owner){
		this.owner = owner;
	}
	
	public void onClick(View arg0) {
		long cur_time = System.currentTimeMillis();
		// 24*60*60*1000 = 86,400,000, which fits in an int before it is added to the long.
		cur_time += (1 * 24 * 60 * 60 * 1000); // one day
		owner.requester.getDb().saveSystemInfo(
				"next_update_time", "" + cur_time, ""); 
	}
	
}
