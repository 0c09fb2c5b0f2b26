/*
 * Finishes loading the address picker. On message 888, which SelectAddressCallback sends after
 * filling the address list, it hides the loading view and binds a fresh adapter over that list.
 */
package com.cyvara;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AddressHandler extends Handler {
    final SelectAddressActivity activity;

    AddressHandler(SelectAddressActivity instance) {
        this.activity = instance;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 888:
                activity.loadingView.setVisibility(View.GONE);
                activity.adapter = new AddressListAdapter(activity, activity.addressList);
                activity.listView.setAdapter(activity.adapter);
                break;
            // Any other message code is ignored.
            default:
                break;
        }
    }
}
