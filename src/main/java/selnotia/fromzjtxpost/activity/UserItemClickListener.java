/*
 * Opens a user's home page from a tap in the activity's user list. The tapped position indexes
 * userList directly, and the user's id, nickname and face URL are sent as the uid, name and tx_id
 * extras.
 */
package selnotia.fromzjtxpost.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import selnotia.lbbs.LbbsUserHomeActivity;
import selnotia.pindao.UserNetFriendItem;

class UserItemClickListener implements AdapterView.OnItemClickListener {
    final ThemeActivity activity;

    UserItemClickListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserNetFriendItem user = activity.userList.get(position);
        Intent intent = new Intent(activity, LbbsUserHomeActivity.class);
        intent.putExtra("uid", user.userId);
        intent.putExtra("name", user.nickName);
        intent.putExtra("tx_id", user.faceUrl);
        activity.startActivity(intent);
    }
}
