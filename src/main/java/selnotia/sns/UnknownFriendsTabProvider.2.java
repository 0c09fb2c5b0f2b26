package selnotia.sns;

import android.view.View;

import selnotia.tourism.R;
import selnotia.widget.TabVerticalLayout;

class UnknownFriendsTabProvider implements TabVerticalLayout.TabContentProvider {
    final DGCFriendActivity activity;

    UnknownFriendsTabProvider(DGCFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public View getContent(boolean userPress) {
        // Returning null when the tap is not from the user keeps the tab from building its view.
        if (!userPress) {//避免自动装载
            return null;
        }
        return (activity.unknownFriendsView != null ? activity.unknownFriendsView : createView());
    }

    public View createView() {
        // Created once and stored on the activity; the list loads from the sns_unkown_friends_url
        // resource.
        return (activity.unknownFriendsView = 
        		UserFriendsListView.newInstance(activity, 
        				R.string.sns_unkown_friends_url));
    }
}
