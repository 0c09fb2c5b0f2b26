/*
 * Handles a tap on an address row: reads the AddressItem from the row's view-holder tag, records
 * its title in PostSession.pendingMap under "selectAddress", shows it in the posting activity's
 * address field, then closes this picker with the dialog exit animation.
 */
package selnotia.fromzjtxpost.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import selnotia.fromzjtxpost.AddressItem;
import selnotia.fromzjtxpost.PostSession;
import selnotia.fromzjtxpost.adapter.AddressAdapter;
import selnotia.tourism.R;

class AddressItemClickListener implements AdapterView.OnItemClickListener {

		final SelectAddressActivity activity;

		AddressItemClickListener(SelectAddressActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int position,
				long arg3) {

			// Depends on the adapter having set an AddressViewHolder as each row's tag; the
			// position argument is not used.
			AddressAdapter.AddressViewHolder vh = (AddressAdapter.AddressViewHolder) v.getTag();

			AddressItem item = vh.item;
			Log.e("locaddress:", item + "");
			// The posting activity is reached through the PostSession static, so it must be stored
			// there before this picker opens, or the setText below throws.
			PostedNewActivity pa = PostSession.postedNewActivity;

			PostSession.pendingMap.put("selectAddress", item.title);

			pa.addressText.setText(item.title);
			activity.finish();
			activity.overridePendingTransition(R.anim.dialog_exit, 0);
		}

	}
