/*
 * Click handler that calls prepare before fetch, unlike the plain refresh click, which only
 * fetches.
 */
package selnotia.pindao;

import android.view.View;

class HotListReloadListener implements View.OnClickListener {
  final PindaoHotListActivity activity;
  HotListReloadListener(PindaoHotListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.prepare();
    activity.fetch();
  }
}
