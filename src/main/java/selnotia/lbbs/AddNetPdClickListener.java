/*
 * Click handler that opens LbbsNetPdAddActivity for the activity's current kind, passing its id
 * and name as extras.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.view.View;

class AddNetPdClickListener implements View.OnClickListener {

	final LbbsMainCardListActivity activity;

	AddNetPdClickListener(LbbsMainCardListActivity activity) { this.activity = activity; }

	public void onClick ( View v ) {
		Intent it;

		it = new Intent(activity, LbbsNetPdAddActivity.class);
		it.putExtra("kind_id", activity.kindId);
		it.putExtra("kind", activity.kindName);

		// Request code 100 sends the result back to the activity's onActivityResult.
		activity.startActivityForResult(it, 100);
	}
}
