package selnotia.channel;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final DFMHNewPostActivity activity;

    ReloadClickListener(DFMHNewPostActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Same action as RefreshClickListener; both call reload().
        this.activity.reload();
    }
}
