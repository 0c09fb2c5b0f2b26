/*
 * Handles a tap in the full pindao picker: marks the row's check icon, writes the title under
 * "selectPindao" in PostSession.stringCache, sets the posting activity's pindaoId and label, then
 * closes the picker.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;
import android.widget.AdapterView;

import selnotia.fromzjtxpost.PostSession;
import selnotia.fromzjtxpost.adapter.SelectPinDaoAdapter;
import selnotia.pindao.PindaoChannel;
import selnotia.tourism.R;

class PinDaoSelectClickListener implements AdapterView.OnItemClickListener {
		final SelectPinDaoActivity activity;

		PinDaoSelectClickListener(SelectPinDaoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {
			// The channel comes from the row's view-holder tag rather than the position.
			SelectPinDaoAdapter.SelectPinDaoViewHolder vh = (SelectPinDaoAdapter.SelectPinDaoViewHolder) v.getTag();
			PindaoChannel pd = vh.pindao;
			vh.checkIcon.setBackgroundDrawable(activity
					.getResources().getDrawable(R.drawable.sure_addr_ico));

			// The posting activity is reached through the PostSession static; if it was not stored
			// there, the writes below throw.
			PostedNewActivity pa = PostSession.postedNewActivity;
			PostSession.stringCache.put("selectPindao", pd.title);
			pa.pindaoId = pd.id;
			pa.pindaoText.setText(pd.title);

			activity.finish();
			activity.overridePendingTransition(R.anim.dialog_exit, 0);
		}

	}
