/*
 * Opens the channel screen for the current kind with request code 2. Managers who can edit get
 * LbbsEditActivity with the kind id and pm; everyone else gets LbbsViewActivity with the kind id
 * only.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.view.View;

class EditClickListener implements View.OnClickListener {

	final LbbsMainCardListActivity activity;

	EditClickListener(LbbsMainCardListActivity activity) { this.activity = activity; }

	public void onClick(View v) {

		Intent it;

		if (activity.isManager) {

			if (activity.canEdit() == true) {

				it = new Intent(activity, LbbsEditActivity.class);
				it.putExtra("kind_id", activity.kindId);
				it.putExtra("pm", activity.kindPm);
				activity.startActivityForResult(it, 2);

			} else {

				// A manager who cannot edit gets the same view screen as a non-manager.
				it = new Intent(activity, LbbsViewActivity.class);

				it.putExtra("kind_id", activity.kindId);

				activity.startActivityForResult(it, 2);

			}
		} else {
			it = new Intent(activity, LbbsViewActivity.class);

			it.putExtra("kind_id", activity.kindId);

			activity.startActivityForResult(it, 2);
		}

	}
}
