/*
 * Shows a short "share succeeded" toast with the application context;
 * ShareActionListener.onComplete posts it.
 */
package selnotia.fromzjtxpost.activity;

import android.widget.Toast;

class ShareSuccessToastRunnable implements Runnable {
		final ShareActionListener owner;

		ShareSuccessToastRunnable(ShareActionListener owner) {
			this.owner = owner;
		}

		@Override
		public void run() {
			Toast.makeText(owner.activity.getApplicationContext(),
					"分享成功", Toast.LENGTH_SHORT).show();
		}
	}
