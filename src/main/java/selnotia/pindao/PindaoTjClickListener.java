/*
 * Opens PindaoTjActivity from the channel screen and hides the activity's tip view right after the
 * activity is started.
 */
package selnotia.pindao;

import android.content.Intent;
import android.view.View;

class PindaoTjClickListener implements View.OnClickListener {
  final PindaoDTActivity activity;
  PindaoTjClickListener(PindaoDTActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View button) {
    Intent intent = new Intent(activity, PindaoTjActivity.class);
    activity.startActivity(intent);
    activity.tipView.setVisibility(View.GONE);
  }
}
