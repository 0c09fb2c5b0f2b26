/*
 * Click handler that opens the channel search screen from the channel activity, using a plain
 * intent with no extras.
 */
package selnotia.pindao;

import android.content.Intent;
import android.view.View;

class PindaoJiaSearchClickListener implements View.OnClickListener {

	final DGCPindaoJiaActivity activity;

	PindaoJiaSearchClickListener(DGCPindaoJiaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(activity, DGCPindaoSearchActivity.class);
		activity.startActivity(intent);
	}
}
