/*
 * Receives share outcomes, logs each under the activity's tag, and posts a matching toast runnable
 * to the activity's handler, so each toast runs on that handler's thread rather than on whichever
 * thread delivers the callback.
 */
package selnotia.fromzjtxpost.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

import selnotia.util.LogUtil;

	class ShareActionListener implements PlatformActionListener {
		final ThemeActivity activity;

		ShareActionListener(ThemeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> arg2) {
			LogUtil.log(activity.tag, "share success");
			activity.handler.post(new ShareSuccessToastRunnable(this));
		}

		@Override
		public void onError(Platform platform, int action, Throwable arg2) {
			// The throwable is appended to the log text.
			LogUtil.log(activity.tag, "share failed:" + arg2);
			activity.handler.post(new ShareFailureToastRunnable(this));
		}

		@Override
		public void onCancel(Platform platform, int action) {
			LogUtil.log(activity.tag, "share cancel");
			activity.handler.post(new ShareCancelToastRunnable(this));
		}
	}
