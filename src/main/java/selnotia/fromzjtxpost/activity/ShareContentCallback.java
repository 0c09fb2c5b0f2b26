/*
 * Called by OnekeyShare per platform just before sending, with that platform's ShareParams.
 */
package selnotia.fromzjtxpost.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

// Share callback; the shared content is left unchanged
	class ShareContentCallback implements ShareContentCustomizeCallback {
		final ThemeActivity activity;

		ShareContentCallback(ThemeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		}
	}
