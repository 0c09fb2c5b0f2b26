/*
 * Click handler that resets the net friends activity and then calls loadFriends, so the load
 * follows the reset.
 */
package selnotia.sns;

import android.view.View;

class NetFriendsReloadClickListener implements View.OnClickListener {
    final UserNetFriendsActivity activity;

    NetFriendsReloadClickListener(UserNetFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.reset();
        activity.loadFriends();
    }
}
