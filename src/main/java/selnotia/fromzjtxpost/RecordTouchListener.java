/*
 * Touch handler for the record button: it needs an initialized recorder, stops playback and resets
 * the record state on each touch event, and starts recording on a press.
 */
package selnotia.fromzjtxpost;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

class RecordTouchListener implements View.OnTouchListener {
    final AudioRecordLayout layout;

    RecordTouchListener(AudioRecordLayout owner) {
        this.layout = owner;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Without a recorder, a toast is shown and nothing else happens.
        if (this.layout.recorder == null) {
            Toast.makeText(this.layout.context, "控件未初始化完成", Toast.LENGTH_SHORT).show();
        } else {
            // Stop and reset run for every action, including move and up, before the switch.
            this.layout.stopPlayback();
            this.layout.resetRecordState();
            switch (event.getAction()) {
                // Only ACTION_DOWN starts recording and schedules the follow-up task 50 ms later.
                case MotionEvent.ACTION_DOWN:
                    this.layout.startRecord();
                    this.layout.handler.postDelayed(new RecordTouchDelayTask(this), 50);
                    break;
            }
        }
        // Returning false lets the view's own onTouchEvent handle the event as well.
        return false;
    }
}
