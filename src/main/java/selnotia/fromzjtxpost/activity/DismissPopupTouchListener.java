/*
 * Closes the photo popup on any touch while it is showing and clears the activity's reference to
 * it.
 */
package selnotia.fromzjtxpost.activity;

import android.view.MotionEvent;
import android.view.View;

class DismissPopupTouchListener implements View.OnTouchListener{

		final PostedNewActivity activity;

		DismissPopupTouchListener(PostedNewActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public boolean onTouch(View arg0, MotionEvent arg1) {
			
			if( activity.photoPopup != null && activity.photoPopup.isShowing() ){
				activity.photoPopup.dismiss();
				activity.photoPopup = null;
			}			
			// Returning false leaves the touch unconsumed, so the view still handles it after the
			// popup closes.
			return false;
		}
		
	}
