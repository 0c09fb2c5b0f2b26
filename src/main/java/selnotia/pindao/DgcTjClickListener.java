/*
 * Opens PindaoTjActivity on click and hides tjHintView, so the hint disappears as soon as that
 * screen is launched.
 */
package selnotia.pindao;

import android.content.Intent;
import android.view.View;

class DgcTjClickListener implements View.OnClickListener {
    final PindaoDGCActivity activity;

    DgcTjClickListener(PindaoDGCActivity pindaoDGCActivity) {
        activity = pindaoDGCActivity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, PindaoTjActivity.class));
        activity.tjHintView.setVisibility(View.GONE);
    }
}
