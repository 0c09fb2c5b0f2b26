/*
 * Runnable that rewrites the recording popup's elapsed-time label and then updates the popup
 * window; it does nothing when there is no popup view or no label.
 */
package com.cyvara;

import selnotia.fromzjtxpost.AudioRecordLayout;

import android.text.Html;
import android.widget.TextView;

import selnotia.tourism.R;

class RecordTimeUpdater implements Runnable {
    final AudioRecordLayout layout;

    RecordTimeUpdater(AudioRecordLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (this.layout.popupView == null)
            return;
        TextView tv = (TextView) this.layout.popupView.findViewById(R.id.now_time);
        if (tv != null) {
            // Seconds round up: 2100 ms since recordStartTime shows 3.
            tv.setText(Html.fromHtml("已录<font color=#7bc5f4>"+(long) Math.ceil((System.currentTimeMillis() - this.layout.recordStartTime) / 1000.0D)+"</font>秒..."));
            this.layout.popupWindow.update();
        }
    }
}
