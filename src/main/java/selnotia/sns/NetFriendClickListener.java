/*
 * Click handler that opens a user home screen for one friend, passing the item's uid, name and
 * tx_id as extras and starting it from the adapter's inflater context.
 */
package selnotia.sns;

import android.content.Intent;
import android.view.View;

import selnotia.lbbs.LbbsUserHomeActivity;

class NetFriendClickListener implements View.OnClickListener {
    final UserNetFriendAdapter adapter;
    final NetFriendItem item;

    NetFriendClickListener(UserNetFriendAdapter adapter,
                           NetFriendItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The context is taken from the adapter's inflater, because the listener holds no activity
        // of its own.
        Intent intent = new Intent(adapter.inflater.getContext(), LbbsUserHomeActivity.class);
        intent.putExtra("uid", item.uid);
        intent.putExtra("name", item.name);
        intent.putExtra("tx_id", item.txId);
        adapter.inflater.getContext().startActivity(intent);
    }
}
