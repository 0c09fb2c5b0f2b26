/*
 * Receives the load-finished message that PhotoLoadThread sends, on this handler's looper thread,
 * then hides the activity's loading view and shows the photos; other message codes are ignored.
 */
package com.cyvara;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AddPhotosHandler extends Handler {
	private final AddPhotosActivity activity;
	
	AddPhotosHandler(AddPhotosActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 111: {
			activity.loadingView.setVisibility(View.GONE);
			activity.showPhotos();
			break;
		}
		default : {
			break;
		}
		}
		
	}
	
}
