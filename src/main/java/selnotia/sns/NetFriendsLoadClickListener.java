/*
 * Click handler that asks the net friends activity to load friends, without resetting what is
 * already loaded.
 */
package selnotia.sns;

import android.view.View;

class NetFriendsLoadClickListener implements View.OnClickListener {
    final UserNetFriendsActivity activity;

    NetFriendsLoadClickListener(UserNetFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadFriends();
    }
}
