/*
 * Runnable that refreshes the elapsed-seconds text in the record popup and then updates the popup
 * window.
 */
package selnotia.fromzjtxpost;

import android.text.Html;
import android.widget.TextView;

import selnotia.tourism.R;

class RecordTimeUpdater implements Runnable {
    final AudioRecordLayout layout;

    RecordTimeUpdater(AudioRecordLayout owner) {
        this.layout = owner;
    }

    public void run() {
        // Does nothing if the popup view or its time TextView is absent.
        if (this.layout.popupView != null) {
            TextView tv_time = (TextView) this.layout.popupView.findViewById(R.id.now_time);
            if (tv_time != null) {
                // Elapsed milliseconds since recordStartTime are divided by 1000 and rounded up,
                // so 2300 ms shows 3 and exactly 2000 ms shows 2; the number sits in a colored
                // font tag rendered by Html.fromHtml.
                tv_time.setText(Html.fromHtml(new StringBuilder("已录<font color=#7bc5f4>").append((long) Math.ceil(((double) (System.currentTimeMillis() - this.layout.recordStartTime)) / 1000.0d)).append("</font>秒...").toString()));
                this.layout.popupWindow.update();
            }
        }
    }
}
