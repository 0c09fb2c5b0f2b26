/*
 * Handler for the posting screen: message 888, which UploadResultCallback sends after an upload
 * succeeds, redraws the image grid by notifying its adapter; every other message is ignored.
 */
package com.cyvara;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class RefreshHandler extends Handler {
    final PostedActivity activity;

    RefreshHandler(PostedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
			case 888:
	    	Log.e("刷新","刷新");
			activity.imageAdapter.notifyDataSetChanged();
			break;
        }
    }
}
