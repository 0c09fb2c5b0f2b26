/*
 * Opens the card list for a feed item's kind when the kind label is tapped.
 */
package selnotia.sns;

import android.content.Intent;
import android.view.View;

import selnotia.lbbs.LbbsMainCardListActivity;

class FeedKindClickListener implements View.OnClickListener {
	final UserFeedAdapter adapter;
	final FeedItem item;

	FeedKindClickListener(UserFeedAdapter adapter, FeedItem item){
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v){
		// The adapter's context starts the activity; the item's kind id and kind name go along as
		// the extras "kind_id" and "kind".
		Intent intent = new Intent(adapter.context, LbbsMainCardListActivity.class);
		intent.putExtra("kind_id", item.kindId);
		intent.putExtra("kind", item.kind);
		adapter.context.startActivity(intent);
	}
}
