// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare): collects the share content,
// shows a list of platforms, lets the customize callback adjust the params, shares through the
// chosen Platform stand-in and reports to the callback; closing the list reports onCancel.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class OnekeyShare {
    private static final String[] PLATFORMS = {"微信好友", "微信朋友圈", "新浪微博"};

    private final HashMap<String, Object> params = new HashMap<String, Object>();
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;
    private AlertDialog dialog;

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void show(final Context context) {
        dialog = new AlertDialog.Builder(context)
                .setItems(PLATFORMS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        dialog = null;
                        share(context, which);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        dialog = null;
                        if (callback != null) {
                            callback.onCancel(null, Platform.ACTION_SHARE);
                        }
                    }
                })
                .create();
        dialog.show();
    }

    /** Closes the platform list if it is showing. */
    public void finish() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private void share(Context context, int which) {
        // Only these three targets can be chosen, picked by list position. The real OnekeyShare
        // lists every platform the app has set up for ShareSDK.
        Platform p = which == 0 ? new Wechat(context) : which == 1 ? new WechatMoments(context) : new SinaWeibo(context);
        Platform.ShareParams sp = new Platform.ShareParams(params);
        if (customizeCallback != null) {
            customizeCallback.onShare(p, sp);
        }
        p.setPlatformActionListener(callback);
        p.share(sp);
    }
}
