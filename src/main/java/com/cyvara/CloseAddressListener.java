/*
 * Closes the address picker without choosing anything and plays the dialog exit animation; the
 * address text stays unchanged.
 */
package com.cyvara;

import android.view.View;

import selnotia.tourism.R;

class CloseAddressListener implements View.OnClickListener {
    final SelectAddressActivity activity;

    CloseAddressListener(SelectAddressActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
        activity.overridePendingTransition(R.anim.dialog_exit, 0);
    }
}
