/*
 * Shows a short toast telling the user that sharing failed; it uses the activity's context,
 * reached through the listener.
 */
package selnotia.basic;

import android.widget.Toast;

    class ShareFailureToastTask implements Runnable {
        final ShareActionListener listener;
        ShareFailureToastTask(ShareActionListener listener) { this.listener = listener; }
        @Override
        public void run() {
            Toast.makeText(listener.activity.context, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }
