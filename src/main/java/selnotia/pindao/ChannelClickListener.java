/*
 * Click handler that asks the activity to reload its channels through loadChannels.
 */
package selnotia.pindao;

import android.view.View;

class ChannelClickListener implements View.OnClickListener {
  final PindaoDTActivity activity;
  ChannelClickListener(PindaoDTActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View button) {
    activity.loadChannels();
  }
}
