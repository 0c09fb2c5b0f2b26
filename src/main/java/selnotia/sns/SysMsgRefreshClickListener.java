/*
 * Click handler that reloads the system message list on the activity.
 */
package selnotia.sns;

import android.view.View;

class SysMsgRefreshClickListener implements View.OnClickListener {

    final UserSysMsgActivity activity;

    SysMsgRefreshClickListener(UserSysMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.reload();
    }
}
