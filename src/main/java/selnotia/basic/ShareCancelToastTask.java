/*
 * Shows a short toast telling the user that sharing was cancelled; it uses the activity's context,
 * reached through the listener.
 */
package selnotia.basic;

import android.widget.Toast;

    class ShareCancelToastTask implements Runnable {
        final ShareActionListener listener;
        ShareCancelToastTask(ShareActionListener listener) { this.listener = listener; }
        @Override
        public void run() {
            Toast.makeText(listener.activity.context, "取消分享", Toast.LENGTH_SHORT).show();
        }
    }
