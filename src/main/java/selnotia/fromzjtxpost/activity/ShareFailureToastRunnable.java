/*
 * Shows a short "share failed" toast with the application context; ShareActionListener.onError
 * posts it.
 */
package selnotia.fromzjtxpost.activity;

import android.widget.Toast;

class ShareFailureToastRunnable implements Runnable {
		final ShareActionListener owner;

		ShareFailureToastRunnable(ShareActionListener owner) {
			this.owner = owner;
		}

		@Override
		public void run() {
			Toast.makeText(owner.activity.getApplicationContext(),
					"分享失败", Toast.LENGTH_SHORT).show();
		}
	}
