/*
 * Shows a short "share cancelled" toast with the application context; ShareActionListener.onCancel
 * posts it.
 */
package selnotia.fromzjtxpost.activity;

import android.widget.Toast;

class ShareCancelToastRunnable implements Runnable {
		final ShareActionListener owner;

		ShareCancelToastRunnable(ShareActionListener owner) {
			this.owner = owner;
		}

		@Override
		public void run() {
			Toast.makeText(owner.activity.getApplicationContext(),
					"取消分享", Toast.LENGTH_SHORT).show();
		}
	}
