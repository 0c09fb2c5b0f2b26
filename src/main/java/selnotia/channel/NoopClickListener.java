/*
 * Click listener whose onClick is empty; attaching it makes a click on that view do nothing.
 */
package selnotia.channel;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
    final DFMHNewPostActivity activity;

    NoopClickListener(DFMHNewPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
