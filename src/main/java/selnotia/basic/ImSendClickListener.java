/*
 * Handles a send tap. It reads the input text and stops if checkMessage rejects it. Otherwise it
 * shows the message on the right side, stamped with the current time.
 */
package selnotia.basic;

import android.view.View;

import java.util.Calendar;

    class ImSendClickListener implements View.OnClickListener {
        final ImActivity activity;
        ImSendClickListener(ImActivity activity) { this.activity = activity; }
        @Override
        public void onClick(View v) {
            String msg_text=activity.inputEdit.getText().toString();

            if (!activity.checkMessage(msg_text)) return;

            // Milliseconds are divided by 1000 with integer division, giving whole seconds as
            // text; for example, 12345678 ms becomes "12345".
            String ts=""+Calendar.getInstance().getTimeInMillis()/1000;

            activity.showMessage(msg_text,"right",ts); // 即时显示
        }
    }
