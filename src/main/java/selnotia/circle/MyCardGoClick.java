/*
 * Click listener that forwards each tap to the card activity's onGoClick.
 */
package selnotia.circle;

import android.view.View;

class MyCardGoClick implements View.OnClickListener {

	final MyCardActivity activity;

	MyCardGoClick(MyCardActivity _a)
	{
		this.activity = _a;
	}

	@Override
	public void onClick(View v) {
		this.activity.onGoClick();
	}
}
