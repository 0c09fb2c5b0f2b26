/*
 * Runnable that ends the creator's loading state: it hides the progress indicator, clears the
 * loading flag and hides the loading view.
 */
package selnotia.pindao;

import android.view.View;

class HuashuoCreatorUpdater implements Runnable {
  final PindaoHuashuoCreatorActivity activity;
  HuashuoCreatorUpdater(PindaoHuashuoCreatorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.hideProgress();
    activity.loading = false;
    activity.loadingView.setVisibility(View.GONE);
  }
}
