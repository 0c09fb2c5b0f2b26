/*
 * Toggles a channel's favorite state from a list row. It adds or removes the channel through the
 * adapter's list cache, then updates the row's added flag and its icon. On success it forces a
 * save of the list and broadcasts a refresh action so that listeners can reload their channel
 * lists. The adapter's busy flag makes a click that arrives while a toggle is running do nothing.
 */
package selnotia.pindao;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import selnotia.util.Logger;
import selnotia.tourism.R;

import java.util.ArrayList;

class PindaoJiaFavoriteClickListener implements View.OnClickListener {

	final DGCPindaoJiaActivity.PindaoListAdapter adapter;
	/**
	 * Row index captured when the listener was created; the row's item is looked up again from the
	 * adapter's items on each click.
	 */
	final int position;
	final DGCPindaoJiaActivity.PindaoListAdapter.ViewHolder listener;

	PindaoJiaFavoriteClickListener(DGCPindaoJiaActivity.PindaoListAdapter adapter, int position,
			DGCPindaoJiaActivity.PindaoListAdapter.ViewHolder listener) {
		this.adapter = adapter;
		this.position = position;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {

		PindaoListItem pindaoItem = adapter.items.get(position);

		PindaoChannel item = adapter.items.get(position).pindao;
		boolean isOK = false;

		if (!adapter.busy) {
			adapter.busy = true;

			if (pindaoItem.added) {
				isOK = adapter.manager.removeItem(item);
				// The added flag stays true when removal fails.
				pindaoItem.added = !isOK;
			} else {
				isOK = adapter.manager.addItem(item);
				pindaoItem.added = (isOK ? true : false);
			}

			if (isOK) {
				adapter.notifyDataSetChanged();

				// Passing null asks the cache to save the current list; the returned flag is only
				// logged, together with the list size.
				boolean saved = adapter.manager.onLoaded((ArrayList<PindaoChannel>) null);
				Logger.debug(adapter.TAG,
						"force save pindaoList:"
								+ saved
								+ " list-size:"
								+ adapter.manager
										.getPindaoList().size());

				String ACTION = adapter.context
						.getResources()
						.getString(
								R.string.pindao_list_need_refresh);

				Intent intent = new Intent(ACTION);
				adapter.context.sendBroadcast(intent);
			} else {

				Logger.debug(adapter.TAG, "op-failed!");

				Toast.makeText(adapter.context, "操作失败!",
						Toast.LENGTH_SHORT).show();
			}

			adapter.busy = false;

			// Runs on both success and failure, so the icon always matches the flag, which failure
			// leaves unchanged.
			adapter.setFavoriteState(
					listener,
					pindaoItem.added);

		}

	}

}
