/*
 * Click handler that submits the creator form only when validate returns true; a false result
 * leaves the screen as it is.
 */
package selnotia.pindao;

import android.view.View;

class HuashuoCreatorPublishListener implements View.OnClickListener {
  final PindaoHuashuoCreatorActivity activity;
  HuashuoCreatorPublishListener(PindaoHuashuoCreatorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View button) {
    if (activity.validate()) {
      activity.submit();
    }
  }
}
