/*
 * Switches back to tab 0: if another tab is current it deselects that button and selects button 0,
 * otherwise it does nothing.
 */
package selnotia.lbbs;

import android.view.View;

class TabClickListener implements View.OnClickListener { final DGCLbbsMainActivity activity; TabClickListener(DGCLbbsMainActivity activity) { this.activity = activity; }
  @Override
  public void onClick(View v) { if(this.activity.currentIndex != 0) { this.activity.tabButtons[this.activity.currentIndex].deselect(null); this.activity.tabButtons[0].select(); } } }
