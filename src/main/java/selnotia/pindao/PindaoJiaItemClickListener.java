/*
 * Opens the card-list screen for a channel tapped inside a group. The tapped position indexes the
 * group's items, and the channel's id and title travel as extras along with a fixed label of 0.
 */
package selnotia.pindao;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import selnotia.lbbs.LbbsMainCardListActivity;

class PindaoJiaItemClickListener implements AdapterView.OnItemClickListener {

	final DGCPindaoJiaActivity.GroupAdapter owner;
	final DGCPindaoJiaActivity.PindaoGroup holder;

	PindaoJiaItemClickListener(DGCPindaoJiaActivity.GroupAdapter owner, DGCPindaoJiaActivity.PindaoGroup holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Ignores the tap when the group has no items or the position is past the end, for example
		// position 3 in a list of 3 items.
		if (holder.items != null
				&& position < holder.items.size()) {

			PindaoListItem parentItem = holder.items
					.get(position);

			PindaoChannel item = parentItem.pindao;

			Intent intent = new Intent(owner.activity,
					LbbsMainCardListActivity.class);

			intent.putExtra("kind_id", item.id);

			intent.putExtra("kind", item.title);
			intent.putExtra("label", 0);

			owner.activity.startActivity(intent);
		}

	}
}
