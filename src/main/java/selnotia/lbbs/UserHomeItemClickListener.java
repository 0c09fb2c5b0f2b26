package selnotia.lbbs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import selnotia.util.Logger;

/**
 * Opens the tapped kind's channel. Taps on header rows, or on positions past
 * the end of kindItems, do nothing.
 */
class UserHomeItemClickListener implements AdapterView.OnItemClickListener {
    final LbbsUserHomeActivity activity;

    UserHomeItemClickListener(LbbsUserHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.log(LbbsUserHomeActivity.TAG, "pos:" + position);
        // list positions include the header views
        int index = position - this.activity.kindListView.getHeaderViewsCount();
        // With one header view, position 1 maps to kindItems index 0, and position 0 gives -1,
        // which this check rejects.
        if (index >= 0 && index < this.activity.kindItems.size()) {
            LbbsNewsActivity.ChannelItem item = this.activity.kindItems.get(index);
            Intent intent = new Intent(this.activity, LbbsMainActivity.class);
            intent.putExtra("kind_id", item.kindId);
            intent.putExtra("kind", item.kind);
            intent.putExtra("user_num", 0);
            intent.putExtra("label", 0);
            this.activity.startActivity(intent);
        }
    }
}
