/*
 * Click handler for PindaoActivity that launches PindaoJiaHuashuoActivity with a plain intent.
 * This is the same target DtHuashuoClickListener opens.
 */
package selnotia.pindao;

import android.content.Intent;
import android.view.View;

class HuashuoClickListener implements View.OnClickListener {
    final PindaoActivity activity;

    HuashuoClickListener(PindaoActivity pindaoActivity) {
        activity = pindaoActivity;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(activity, PindaoJiaHuashuoActivity.class);
        activity.startActivity(intent);
    }
}
