/*
 * Opens a user's home screen when a feed item's name or avatar is tapped. It reads the system-info
 * database before building the intent.
 */
package selnotia.sns;

import android.content.Intent;
import android.view.View;

import selnotia.storage.ShuijiDbHelper;
import selnotia.lbbs.LbbsUserHomeActivity;

class FeedUserClickListener implements View.OnClickListener{
		final UserFeedAdapter adapter;
		final FeedItem item;

		FeedUserClickListener(UserFeedAdapter adapter, FeedItem item){
			this.adapter = adapter;
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			ShuijiDbHelper db = new ShuijiDbHelper(adapter.context);
			db.getSystemInfoValue("ibg_udid");
			// The item's uid, userName and txId go to the home screen as the extras "uid", "name"
			// and "tx_id".
			Intent intent = new Intent(adapter.context, LbbsUserHomeActivity.class);
			intent.putExtra("uid", item.uid);
			intent.putExtra("name", item.userName);
			intent.putExtra("tx_id", item.txId);
			adapter.context.startActivity(intent);
		}
	}
