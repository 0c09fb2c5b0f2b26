package selnotia.sns;

import android.view.View;

import selnotia.tourism.R;
import selnotia.widget.TabVerticalLayout;

class UnknownFriendsTabProvider implements TabVerticalLayout.TabProvider {
	final UserFriendsActivityGroup group;
	
	UnknownFriendsTabProvider(UserFriendsActivityGroup group) {
		this.group = group;
	}
	
	/**
	 * Only isNew requests get a view. It is built lazily from the unknown-friends URL resource and
	 * cached on the group.
	 */
	@Override
	public View getView(boolean isNew) {
		if(!isNew) {
			return null;
		}
		return group.unknownFriendsView != null ? group.unknownFriendsView : createView();
	}
	
	public View createView() {
		return (group.unknownFriendsView = UserFriendsListView.newInstance(group,
				R.string.sns_unkown_friends_url));
	}
}
