/*
 * Dialog key handler that finishes the chat activity on a back-key release that was not canceled,
 * and consumes that event. Other keys are not consumed.
 */
package selnotia.sns;

import android.content.DialogInterface;
import android.view.KeyEvent;

class UserMsgKeyBackListener implements DialogInterface.OnKeyListener{
    
    final UserMsgActivity activity;

    UserMsgKeyBackListener(UserMsgActivity activity){
	this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	boolean stopDefault = false;

	// Checking ACTION_UP makes one press act once, not on both its down and up events.
	if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()){
	    activity.finish();
	    stopDefault = true;
	}

	return stopDefault;
    } 
}
