/*
 * Touch listener that closes the posting screen's photo popup if it is showing and clears the
 * field, then returns false so the touch still reaches the view.
 */
package com.cyvara;

import android.view.MotionEvent;
import android.view.View;

class PostDismissTouchListener implements View.OnTouchListener {
    final PostedActivity activity;

    PostDismissTouchListener(PostedActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
		//消失
		if ( activity.photoPopup != null && activity.photoPopup.isShowing() ) {
			activity.photoPopup.dismiss();
			activity.photoPopup = null ;
		}
		
        return false;
    }
}
