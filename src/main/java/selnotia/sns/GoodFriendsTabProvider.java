package selnotia.sns;

import android.view.View;

import selnotia.tourism.R;
import selnotia.widget.TabVerticalLayout;

class GoodFriendsTabProvider implements TabVerticalLayout.TabProvider {
	final UserFriendsActivityGroup group;
	
	GoodFriendsTabProvider(UserFriendsActivityGroup group) {
		this.group = group;
	}
	
	/**
	 * Only isNew requests get a view. It is built lazily from the good-friends URL resource and
	 * cached on the group.
	 */
	@Override
	public View getView(boolean isNew) {
		if(!isNew) {
			return null;
		}
		return group.goodFriendsView != null ? group.goodFriendsView : createView();
	}
	
	public View createView() {
		return (group.goodFriendsView = UserFriendsListView.newInstance(group,
				R.string.sns_good_friends_url));
	}
}
