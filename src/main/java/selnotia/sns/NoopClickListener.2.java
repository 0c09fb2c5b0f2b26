package selnotia.sns;

import android.view.View;

/**
 * Does nothing; clicks on its view are consumed with no effect.
 */
class NoopClickListener implements View.OnClickListener {
    final DGCFriendActivity activity;

    NoopClickListener(DGCFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {}
}
