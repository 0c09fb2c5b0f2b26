/*
 * Click handler that routes any click to the activity's own back-press handling through
 * onBackPressed.
 */
package selnotia.pindao;

import android.view.View;

class BackPressListener implements View.OnClickListener {
  final PindaoDTActivity activity;
  BackPressListener(PindaoDTActivity activity) { this.activity = activity; }

  @Override
  public void onClick(View view) {
    activity.onBackPressed();
  }
}
