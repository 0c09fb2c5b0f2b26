/*
 * Click handler that closes its DGCPindaoJiaActivity by calling finish, whichever view was
 * clicked.
 */
package selnotia.pindao;

import android.view.View;

class DGCPindaoJiaBackListener implements View.OnClickListener {
  final DGCPindaoJiaActivity activity;
  DGCPindaoJiaBackListener(DGCPindaoJiaActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View button) {
    this.activity.finish();
  }
}
