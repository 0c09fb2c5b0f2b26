/*
 * Opens a new LbbsMainCardListActivity for the tapped kind, passing its id and name.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class KindItemClickListener implements AdapterView.OnItemClickListener {

	final LbbsMainCardListActivity activity;

	KindItemClickListener(LbbsMainCardListActivity activity) { this.activity = activity; }

	public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
		Intent it;
		// pos is used directly as a kindList index, with no header offset or range check, unlike
		// CardItemClickListener.
		LbbsNewsActivity.ChannelItem ki = activity.kindList.get(pos);

		it = new Intent(activity, LbbsMainCardListActivity.class);
		it.putExtra("kind_id", ki.id);
		it.putExtra("kind", ki.name);

		activity.startActivity(it);
	}
}
