/*
 * Click handler that closes the system message screen by finishing its activity.
 */
package selnotia.sns;

import android.view.View;

class SysMsgCloseClickListener implements View.OnClickListener {
    final UserSysMsgActivity activity;

    SysMsgCloseClickListener(UserSysMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
