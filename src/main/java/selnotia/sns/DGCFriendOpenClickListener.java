/*
 * Click handler that opens a given activity class from the friend activity only when checkLogin()
 * returns true, and then clears the new-item tip for its tab.
 */
package selnotia.sns;

import android.content.Intent;
import android.view.View;

class DGCFriendOpenClickListener implements View.OnClickListener {
    final DGCFriendActivity activity;
    final Class targetClass;
    final int tabIndex;

    DGCFriendOpenClickListener(DGCFriendActivity activity,
                               Class targetClass,
                               int tabIndex) {
        this.activity = activity;
        this.targetClass = targetClass;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onClick(View view) {
        // When checkLogin() is false, nothing is opened and the tab's tip stays as it was.
        if (activity.checkLogin()) {//判断是否登陆
            Intent intent = new Intent(activity, targetClass);
            activity.startActivity(intent);
            // The tip for tabIndex is cleared only after the target screen has been launched.
            activity.setNewTip(tabIndex, false);
        }
    }
}
