/*
 * Click listener that starts CircleListActivity from the circles activity, with no extras on the
 * intent.
 */
package selnotia.circle;

import android.content.Intent;
import android.view.View;

class MyCirclesCreateClick implements View.OnClickListener {

	final MyCirclesActivity activity;

	MyCirclesCreateClick(MyCirclesActivity _a)
	{
		this.activity = _a;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(this.activity, CircleListActivity.class);
		this.activity.startActivity(intent);
	}

}
