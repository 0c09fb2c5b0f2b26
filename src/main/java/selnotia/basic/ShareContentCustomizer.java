/*
 * Adjusts the share parameters for each platform just before sharing. For WeChat Moments it sets
 * share type 4, the launcher icon as the image data and the more-info URL as the link. For Sina
 * Weibo it passes true to the platform's SSOSetting. Other platforms pass through unchanged.
 */
package selnotia.basic;

import android.graphics.BitmapFactory;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;

import selnotia.tourism.R;

    class ShareContentCustomizer implements ShareContentCustomizeCallback {
        final UserRegistShareAppActivity activity;
        ShareContentCustomizer(UserRegistShareAppActivity activity) { this.activity = activity; }
        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            // Platforms are matched by comparing their name with each SDK NAME constant. The two
            // checks are separate ifs rather than else-if, and only one of them matches a given
            // name.
            if (platform.getName().equals(WechatMoments.NAME)) {
                paramsToShare.setShareType(4);
                paramsToShare.setImageData(
                        BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher));
                paramsToShare.setUrl(activity.getString(R.string.more_info_url));
            }
            if (platform.getName().equals(SinaWeibo.NAME)) {
                platform.SSOSetting(true);
            }
        }
    }
