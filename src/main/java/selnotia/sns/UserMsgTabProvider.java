/*
 * Supplies the messages tab view only when a new view is requested, creating it once and caching
 * it on the group.
 */
package selnotia.sns;

import android.view.View;

import selnotia.widget.TabVerticalLayout;

class UserMsgTabProvider implements TabVerticalLayout.TabContentProvider {
	final UserFriendsActivityGroup group;
	
	UserMsgTabProvider(UserFriendsActivityGroup group) {
		this.group = group;
	}
	
	@Override
	public View getContent(boolean isNew) {
		if(!isNew) {
			return null;
		}
		return group.msgView != null ? group.msgView : createView();
	}
	
	public View createView() {
		// The same UserMsgListview is stored as both msgLoader and msgView before
		// DgcFriendLoader.loadMsgs is called.
		group.msgLoader = group.msgView = new UserMsgListview(group);
		new DgcFriendLoader(group).loadMsgs();
		return group.msgView;
	}
}
