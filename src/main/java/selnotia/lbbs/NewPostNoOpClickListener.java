/*
 * Click handler whose onClick does nothing; a view given this listener takes clicks without any
 * action.
 */
package selnotia.lbbs;

import android.view.View;

class NewPostNoOpClickListener implements View.OnClickListener {
    final LbbsNewPostActivity activity;

    NewPostNoOpClickListener(LbbsNewPostActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        // No-op.
    }
}
