/*
 * Receives the share SDK's outcome callbacks for the registration share screen. Each outcome
 * (success, error or cancel) is logged under the base activity's tag. Each then posts a matching
 * toast task to the activity's handler, so the toast runs on the handler's thread instead of the
 * callback's thread. Each task gets this listener and reaches the activity's context through it.
 */
package selnotia.basic;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

import selnotia.util.Logger;

    class ShareActionListener implements PlatformActionListener {
        UserRegistShareAppActivity activity;
        ShareActionListener(UserRegistShareAppActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
            Logger.log(SelnotiaBaseActivity.TAG, "share success");
            activity.handler.post(new ShareSuccessToastTask(this));
        }

        @Override
        public void onError(Platform plat, int action, Throwable t) {
            // The throwable is added to the log line through string concatenation; the toast
            // itself does not show it.
            Logger.log(SelnotiaBaseActivity.TAG, "share failed:" + t);
            activity.handler.post(new ShareFailureToastTask(this));
        }

        @Override
        public void onCancel(Platform plat, int action) {
            Logger.log(SelnotiaBaseActivity.TAG, "share cancel");
            activity.handler.post(new ShareCancelToastTask(this));
        }
    }
