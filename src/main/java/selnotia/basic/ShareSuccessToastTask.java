/*
 * Shows a short toast telling the user that sharing succeeded; it uses the activity's context,
 * reached through the listener.
 */
package selnotia.basic;

import android.widget.Toast;

    class ShareSuccessToastTask implements Runnable {
        final ShareActionListener listener;
        ShareSuccessToastTask(ShareActionListener listener) { this.listener = listener; }
        @Override
        public void run() {
            Toast.makeText(listener.activity.context, "分享成功", Toast.LENGTH_SHORT).show();
        }
    }
