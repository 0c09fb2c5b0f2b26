/*
 * Click handler that reloads the system message list; it does the same as the refresh click.
 */
package selnotia.sns;

import android.view.View;

class SysMsgReloadClickListener implements View.OnClickListener {
    final UserSysMsgActivity activity;

    SysMsgReloadClickListener(UserSysMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.reload();
    }
}
