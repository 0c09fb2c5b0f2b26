/*
 * Tab content provider that builds the message list view on the first tab open made by the user,
 * and returns that same view from then on.
 */
package selnotia.sns;

import android.view.View;

import selnotia.widget.TabVerticalLayout;

class MsgTabProvider implements TabVerticalLayout.TabContentProvider {
    final DGCFriendActivity activity;

    MsgTabProvider(DGCFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public View getContent(boolean userPress) {
        // Automatic loads (userPress false) get null, so the list is not created until the user
        // opens the tab.
        if (!userPress) {//避免自动装载
            return null;
        }
        return (activity.msgListView != null ? activity.msgListView : createView());
    }

    public View createView() {
        // Assigning the new view to activity.msgListView is what lets later calls reuse this one
        // instance.
        return (activity.msgListView = new UserMsgListview(activity));
    }
}
