/*
 * Click handler for PindaoDTActivity that launches PindaoJiaHuashuoActivity with a plain intent,
 * with no extras and no result request.
 */
package selnotia.pindao;

import android.content.Intent;
import android.view.View;

class DtHuashuoClickListener implements View.OnClickListener {
    final PindaoDTActivity activity;

    DtHuashuoClickListener(PindaoDTActivity pindaoDTActivity) {
        activity = pindaoDTActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PindaoJiaHuashuoActivity.class);
        activity.startActivity(intent);
    }
}
