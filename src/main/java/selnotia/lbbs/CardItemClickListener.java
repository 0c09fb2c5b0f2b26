/*
 * Handles taps in the card list. It turns the tapped row into an index into kindList, then opens
 * either the add-channel screen or a new LbbsMainCardListActivity for that kind.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import selnotia.util.Logger;

class CardItemClickListener implements AdapterView.OnItemClickListener {

	final LbbsMainCardListActivity activity;

	CardItemClickListener(LbbsMainCardListActivity activity) {this.activity = activity;}

	public void onItemClick(AdapterView<?> av, View v, int pos, long id) {

		Intent it;

		Logger.log(LbbsMainCardListActivity.TAG, "pos:" + pos);

		// Header rows shift positions. With one header, a tap at position 1 becomes index 0, and a
		// tap on the header gives a negative index that the range check rejects.
		pos = pos - activity.cardListView.getHeaderViewsCount();

		if (pos >= 0 && pos < activity.kindList.size()) {
			LbbsNewsActivity.ChannelItem ki = activity.kindList.get(pos);


			// Only a first entry labelled 关联频道 acts as the add entry. It opens the same screen as
			// AddNetPdClickListener, with request code 100.
			if ((pos == 0) && (ki.name != null && ki.name.equals("关联频道"))) {

				it = new Intent(activity, LbbsNetPdAddActivity.class);
				it.putExtra("kind_id", activity.kindId);
				it.putExtra("kind", activity.kindName);

				activity.startActivityForResult(it, 100);

			} else {
				it = new Intent(activity, LbbsMainCardListActivity.class);
				it.putExtra("kind_id", ki.id);
				it.putExtra("kind", ki.name);

				// The new list screen starts with user_num and label both set to 0.
				it.putExtra("user_num", 0);
				it.putExtra("label", 0);

				activity.startActivity(it);

			}
		}
	}
}
