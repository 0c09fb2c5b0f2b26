/*
 * Click handler for PindaoActivity that opens PindaoTjActivity with no extras, so user_start is
 * not set as it is in DtTjClickListener.
 */
package selnotia.pindao;

import android.content.Intent;
import android.view.View;

class TjClickListener implements View.OnClickListener {
    final PindaoActivity activity;

    TjClickListener(PindaoActivity pindaoActivity) {
        activity = pindaoActivity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, PindaoTjActivity.class));
    }
}
