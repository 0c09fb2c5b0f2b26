package selnotia.sns;

import android.view.View;

import selnotia.tourism.R;
import selnotia.widget.TabVerticalLayout;

class NetFriendsTabProvider implements TabVerticalLayout.TabContentProvider {
	final UserFriendsActivityGroup group;
	
	NetFriendsTabProvider(UserFriendsActivityGroup group) {
		this.group = group;
	}
	
	/**
	 * The group may be a DGCFriendActivity, whose tabs are built the same way.
	 * Only isNew requests get a view. It is built lazily from the net-friends URL resource and
	 * cached on the group.
	 */
	@Override
	public View getContent(boolean isNew) {
		// Returning null when the tap is not from the user keeps the tab from building its view.
		if(!isNew) {//避免自动装载
			return null;
		}
		return group.netFriendsView != null ? group.netFriendsView : createView();
	}
	
	public View createView() {
		return (group.netFriendsView = UserFriendsListView.newInstance(group,
				R.string.sns_net_friends_url));
	}
}
