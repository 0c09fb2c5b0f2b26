/*
 * Shows the channel introduction in a dialog. Concatenating with an empty string turns a null
 * intro into the text "null".
 */
package selnotia.lbbs;

import android.view.View;

import selnotia.widget.MyAlertDialog;

class ShowIntroClickListener implements View.OnClickListener {

	final LbbsMainCardListActivity activity;

	ShowIntroClickListener(LbbsMainCardListActivity activity) { this.activity = activity; }

	public void onClick ( View v ) {
		MyAlertDialog.create(activity).setTitle("查看频道介绍").setContentText("" + activity.intro)
			.show();
	}

}
