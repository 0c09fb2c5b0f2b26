/*
 * Click handler that calls submit only after validate passes, the same guard the publish listeners
 * use.
 */
package selnotia.pindao;

import android.view.View;

class HuashuoCreatorSubmitListener implements View.OnClickListener {
  final PindaoHuashuoCreatorActivity activity;
  HuashuoCreatorSubmitListener(PindaoHuashuoCreatorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View button) {
    if (activity.validate()) {
      activity.submit();
    }
  }
}
