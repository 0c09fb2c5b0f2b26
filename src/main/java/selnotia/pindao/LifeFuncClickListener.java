/*
 * Click handler that opens PindaoJiaLifeFuncActivity with an explicit intent, leaving the current
 * activity running beneath it.
 */
package selnotia.pindao;

import android.content.Intent;
import android.view.View;

class LifeFuncClickListener implements View.OnClickListener {
  final PindaoDTActivity activity;
  LifeFuncClickListener(PindaoDTActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(this.activity, PindaoJiaLifeFuncActivity.class);
    this.activity.startActivity(intent);
  }
}
