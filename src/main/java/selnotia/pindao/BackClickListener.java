/*
 * Forwards a click to the held PindaoActivity's onBackPressed, so the view acts like the back key.
 */
package selnotia.pindao;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PindaoActivity activity;

    BackClickListener(PindaoActivity pindaoActivity) {
        activity = pindaoActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
