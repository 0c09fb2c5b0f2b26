/*
 * Opens the add-photos screen from the posting screen. Any showing dialog is dismissed and its
 * reference cleared first, then AddPhotosActivity starts with the dialog enter animation instead
 * of the default transition.
 */
package com.cyvara;

import android.content.Intent;
import android.view.View;

import selnotia.tourism.R;

class OpenAddPhotosListener implements View.OnClickListener {
    final PostedActivity activity;

    OpenAddPhotosListener(PostedActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onClick(View arg0) {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
            activity.dialog = null;
        }
        Intent intent = new Intent();
        intent.setClass(activity, AddPhotosActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.dialog_enter, 0);
    }
}
