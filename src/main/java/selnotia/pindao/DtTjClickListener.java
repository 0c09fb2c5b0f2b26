/*
 * Opens PindaoTjActivity with the boolean extra user_start set to true. TjClickListener and
 * DgcTjClickListener open the same screen without it.
 */
package selnotia.pindao;

import android.content.Intent;
import android.view.View;

class DtTjClickListener implements View.OnClickListener {
    final PindaoDTActivity activity;

    DtTjClickListener(PindaoDTActivity pindaoDTActivity) {
        activity = pindaoDTActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,PindaoTjActivity.class);
        intent.putExtra("user_start", true);
        activity.startActivity(intent);
    }
}
