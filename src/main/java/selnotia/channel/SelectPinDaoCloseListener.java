/*
 * Closes the channel picker without setting a result or changing the selection, using the same
 * exit animation as a pick.
 */
package selnotia.channel;

import android.view.View;

import selnotia.tourism.R;

class SelectPinDaoCloseListener implements View.OnClickListener {
    final SelectPinDaoActivity activity;

    SelectPinDaoCloseListener(SelectPinDaoActivity selectPinDaoActivity) {
        this.activity = selectPinDaoActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.dialog_exit, 0);
    }
}
