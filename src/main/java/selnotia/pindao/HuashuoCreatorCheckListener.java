/*
 * Mirrors one checkbox's state into activity.checked at a fixed index; each box needs its own
 * listener with a distinct index within the array's length.
 */
package selnotia.pindao;

import android.widget.CompoundButton;

class HuashuoCreatorCheckListener implements CompoundButton.OnCheckedChangeListener {
  final PindaoHuashuoCreatorActivity activity;
  final int index;
  HuashuoCreatorCheckListener(PindaoHuashuoCreatorActivity activity, int idx) {
    this.activity = activity;
    this.index = idx;
  }

  @Override
  public void onCheckedChanged(CompoundButton cb, boolean checked) {
    activity.checked[index] = checked;
  }
}
