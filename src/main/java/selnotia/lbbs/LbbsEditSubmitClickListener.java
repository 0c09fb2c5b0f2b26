/*
 * Click handler that passes every click straight to the edit activity's submit method, with no
 * input check beforehand.
 */
package selnotia.lbbs;

import android.view.View;

class LbbsEditSubmitClickListener implements View.OnClickListener {
    final LbbsEditActivity activity;

    LbbsEditSubmitClickListener(LbbsEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.submit();
    }
}
