/*
 * Adjusts ShareSDK parameters for the chosen platform on the web view screen. For WeChat friends
 * and Moments, when an image path is set, it sets the share type to 2 and attaches that image. For
 * Sina Weibo it turns on SSO, whether or not there is an image. Other platforms keep their default
 * parameters.
 */
package selnotia.channel;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

class ShareContentCustomizer implements ShareContentCustomizeCallback {
    final MoreInfoWebViewActivity activity;
    final String imagePath;

    ShareContentCustomizer(MoreInfoWebViewActivity moreInfoWebViewActivity, String str) {
        this.activity = moreInfoWebViewActivity;
        this.imagePath = str;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams shareParams) {
        if (platform.getName().equals(WechatMoments.NAME) && this.imagePath != null) {
            shareParams.setShareType(2);
            shareParams.setImagePath(this.imagePath);
        }
        if (platform.getName().equals(Wechat.NAME) && this.imagePath != null) {
            shareParams.setShareType(2);
            shareParams.setImagePath(this.imagePath);
        }
        if (platform.getName().equals(SinaWeibo.NAME)) {
            platform.SSOSetting(true);
        }
    }
}
