package selnotia.sns;

import android.view.View;

import selnotia.tourism.R;
import selnotia.widget.TabVerticalLayout;

class NetFriendsTabProvider implements TabVerticalLayout.TabContentProvider {
    final DGCFriendActivity activity;

    NetFriendsTabProvider(DGCFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public View getContent(boolean userPress) {
        // Returning null when the tap is not from the user keeps the tab from building its view.
        if (!userPress) {//避免自动装载
            return null;
        }
        return (activity.netFriendsView != null ? activity.netFriendsView : createView());
    }

    public View createView() {
        // Created once and stored on the activity; the list loads from the net-friends URL
        // resource.
        return (activity.netFriendsView = 
        		UserFriendsListView.newInstance(activity, R.string.sns_net_friends_url));
    }
}
