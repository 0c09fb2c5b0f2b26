/*
 * Handles a tap in the pindao popup list: the entry is taken from activity.pindaoChannels by
 * position, and while the popup is showing it is dismissed and the entry's id and title become the
 * selection.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;
import android.widget.AdapterView;

import selnotia.fromzjtxpost.PostSession;
import selnotia.pindao.PindaoChannel;

class PinDaoItemClickListener implements AdapterView.OnItemClickListener {
		final PostedNewActivity activity;

		PinDaoItemClickListener(PostedNewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int position,
				long arg3) {
			PostedNewActivity.PostedPinDaoAdapter.PostedPinDaoViewHolder vh = (PostedNewActivity.PostedPinDaoAdapter.PostedPinDaoViewHolder) v
					.getTag();

			PindaoChannel pd = activity.pindaoChannels.get(position);

			// If the popup is not showing, the tap changes nothing.
			if (activity.pindaoPopup != null && activity.pindaoPopup.isShowing()) {
				activity.pindaoPopup.dismiss();
				activity.pindaoId = pd.id;
				activity.pindaoText.setText(pd.title);
				// Stored under "selectPindao", the same key PinDaoSelectClickListener writes.
				PostSession.stringCache.put("selectPindao", pd.title);
			}
		}
	}
