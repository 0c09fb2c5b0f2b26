/*
 * Reports the outcome of a ShareSDK share from the web view screen with a short toast. There is
 * one text for completion, one for error and one for cancel. The platform and the other arguments
 * are not used.
 */
package selnotia.channel;

import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class SharePlatformActionListener implements PlatformActionListener {
    final MoreInfoWebViewActivity activity;

    SharePlatformActionListener(MoreInfoWebViewActivity moreInfoWebViewActivity) {
        this.activity = moreInfoWebViewActivity;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Toast.makeText(this.activity.context, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Toast.makeText(this.activity.context, "分享失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Toast.makeText(this.activity.context, "分享取消", Toast.LENGTH_SHORT).show();
    }
}
