/*
 * Writes a fixed error-level log line when the posting screen has a pending task; it changes no
 * state.
 */
package com.cyvara;

import android.util.Log;

class DebugLogRunnable implements Runnable {
    final PostedActivity activity;

    DebugLogRunnable(PostedActivity instance) {
        this.activity = instance;
    }

    @Override
    public void run() {
        if (activity.pendingTask != null) {
            Log.e("---------------------------------->>>", "---------------------------------->>>");
        }
    }
}
