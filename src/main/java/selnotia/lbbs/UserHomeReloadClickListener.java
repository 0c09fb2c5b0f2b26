/*
 * Click handler that calls the user home activity's reload method on every click, whichever view
 * fired it.
 */
package selnotia.lbbs;

import android.view.View;

class UserHomeReloadClickListener implements View.OnClickListener {
    final LbbsUserHomeActivity activity;

    UserHomeReloadClickListener(LbbsUserHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.reload();
    }
}
