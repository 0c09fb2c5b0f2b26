/*
 * Forwards a finished back-key press on a dialog to the record's backHandler.
 */
package selnotia.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

    BackKeyListener(AudioTextRecord i){ owner = i; }

    AudioTextRecord owner = null;

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event){
        // An uncanceled ACTION_UP fires once per press, and returning true consumes the event.
        if ( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()){
            owner.backHandler.onBack();
            return true;
        }
        return false;
    }
}
