package selnotia.sns;

import android.view.View;

import selnotia.tourism.R;
import selnotia.widget.TabVerticalLayout;

class NetFriendsTabProvider implements TabVerticalLayout.TabProvider {
	final UserFriendsActivityGroup group;
	
	NetFriendsTabProvider(UserFriendsActivityGroup group) {
		this.group = group;
	}
	
	/**
	 * Only isNew requests get a view. It is built lazily from the net-friends URL resource and
	 * cached on the group.
	 */
	@Override
	public View getView(boolean isNew) {
		if(!isNew) {
			return null;
		}
		return group.netFriendsView != null ? group.netFriendsView : createView();
	}
	
	public View createView() {
		return (group.netFriendsView = UserFriendsListView.newInstance(group,
				R.string.sns_net_friends_url));
	}
}
