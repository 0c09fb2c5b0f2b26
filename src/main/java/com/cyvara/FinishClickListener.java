/*
 * Closes the posting screen on click with the default transition, since no animation override is
 * set.
 */
package com.cyvara;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final PostedActivity activity;

    FinishClickListener(PostedActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
