/*
 * Click handler that starts a fetch directly, without calling prepare or setting the refreshing
 * flag.
 */
package selnotia.pindao;

import android.view.View;

class HotListRefreshClickListener implements View.OnClickListener {
  final PindaoHotListActivity activity;
  HotListRefreshClickListener(PindaoHotListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.fetch();
  }
}
