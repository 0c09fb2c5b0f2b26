/*
 * Runs the posting screen's process step when its view is clicked.
 */
package com.cyvara;

import android.view.View;

class ProcessClickListener implements View.OnClickListener {
    final PostedActivity activity;

    ProcessClickListener(PostedActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onClick(View arg0) {
        activity.process();
    }
}
