/*
 * Rebuilds SelectPinDaoActivity's views when PinDaoListCallback sends message 123 after parsing
 * the channel list; other codes are ignored.
 */
package com.cyvara;

import android.os.Handler;
import android.os.Message;

class PinDaoHandler extends Handler {
	private final SelectPinDaoActivity activity;
	
	PinDaoHandler(SelectPinDaoActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 123:
				activity.initViews();
				break;
		}
	}
	
}
