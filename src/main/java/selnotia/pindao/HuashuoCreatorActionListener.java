/*
 * Click handler that starts image picking on the creator activity through pickImage.
 */
package selnotia.pindao;

import android.view.View;

class HuashuoCreatorActionListener implements View.OnClickListener {
  final PindaoHuashuoCreatorActivity activity;
  HuashuoCreatorActionListener(PindaoHuashuoCreatorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.pickImage();
  }
}
