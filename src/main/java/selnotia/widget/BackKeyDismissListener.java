/*
 * Closes the circle info dialog when the back key goes down on its root view.
 */
package selnotia.widget;

import android.view.KeyEvent;
import android.view.View;

class BackKeyDismissListener implements View.OnKeyListener {
    BackKeyDismissListener(CircleInfoPopup i){
        owner = i;
    }

    CircleInfoPopup owner = null;

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event){
        if (event.getAction() == KeyEvent.ACTION_DOWN){
            if ( keyCode == KeyEvent.KEYCODE_BACK){
                owner.popup.dismiss();
            }
        }
        // Always false, so the key event still passes on to other handlers.
        return false;
    }

}
