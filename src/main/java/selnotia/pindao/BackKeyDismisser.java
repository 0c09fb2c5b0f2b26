/*
 * Dismisses the activity's dialog on a back-key press, clearing AppConfig.dialogShowing first.
 */
package selnotia.pindao;

import android.view.KeyEvent;
import android.view.View;

import com.ljp.laucher.util.AppConfig;

class BackKeyDismisser implements View.OnKeyListener {
  final PindaoDTActivity activity;
  BackKeyDismisser(PindaoDTActivity activity) { this.activity = activity; }

  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
      AppConfig.dialogShowing = false;
      activity.dialog.dismiss();
    }
    // Returns false even after dismissing, so the key event still reaches other handlers.
    return false;
  }
}
