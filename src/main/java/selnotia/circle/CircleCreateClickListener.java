/*
 * Opens CircleCreatorActivity from CircleListActivity when the bound view is clicked, without
 * asking for a result back.
 */
package selnotia.circle;

import android.content.Intent;
import android.view.View;

class CircleCreateClickListener implements View.OnClickListener {
	final CircleListActivity activity;

	CircleCreateClickListener(CircleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CircleCreatorActivity.class);
		activity.startActivity(intent);
	}
}
