/*
 * Retry click handler repeating the validate-then-submit check, so a retry never submits data that
 * fails validation.
 */
package selnotia.pindao;

import android.view.View;

class HuashuoCreatorPublishRetryListener implements View.OnClickListener {
  final PindaoHuashuoCreatorActivity activity;
  HuashuoCreatorPublishRetryListener(PindaoHuashuoCreatorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.validate()) {
      activity.submit();
    }
  }
}
