/*
 * Opens the manager-setting screen for this channel kind, passing the kind_id and kind extras,
 * with request code 100 so the result returns to the members activity.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.view.View;

class MembersManagerOpenClick implements View.OnClickListener {
	final LbbsMainMemsActivity activity;

	MembersManagerOpenClick(LbbsMainMemsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent ite = new Intent(activity, LbbsMainMemSetManagerActivity.class);
		ite.putExtra("kind_id", activity.kindId);
		ite.putExtra("kind", activity.kind);
		activity.startActivityForResult(ite, 100);
	}
}
