package selnotia.sns;

import android.view.View;

import selnotia.tourism.R;
import selnotia.widget.TabVerticalLayout;

class GoodFriendsTabProvider implements TabVerticalLayout.TabContentProvider {
    final DGCFriendActivity activity;

    GoodFriendsTabProvider(DGCFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public View getContent(boolean userPress) {
        // Returning null when the tap is not from the user keeps the tab from building its view.
        if (!userPress) {//避免自动装载
            return null;
        }
        return (activity.goodFriendsView != null ? activity.goodFriendsView : createView());
    }

    public View createView() {
        // Created once and stored on the activity; the list loads from the good-friends URL
        // resource.
        return (activity.goodFriendsView = 
        		UserFriendsListView.newInstance(activity, R.string.sns_good_friends_url));
    }
}
