/*
 * Click handler for the list footer's retry, which calls loadMessages on the activity again.
 */
package selnotia.sns;

import android.view.View;

class SysMsgFooterRetryListener implements View.OnClickListener {
    final UserSysMsgActivity activity;

    SysMsgFooterRetryListener(UserSysMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadMessages();
    }
}
