// Stand-in for ShareSDK's Platform (cn.sharesdk.framework): a share target. Nothing is sent to
// an outside service: share() checks that the params hold what their share type needs and reports
// the outcome through the PlatformActionListener (onComplete with the params shared, or onError).
package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    protected final Context context;
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    protected Platform(Context context) {
        this.context = context;
    }

    public abstract String getName();

    /** true: authorize through the web page rather than the platform's app. */
    public void SSOSetting(boolean disabled) {
        ssoDisabled = disabled;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        String missing = params.missing();
        if (listener == null) {
            return;
        }
        if (missing != null) {
            listener.onError(this, ACTION_SHARE, new IllegalArgumentException(getName() + ": " + missing));
            return;
        }
        HashMap<String, Object> res = new HashMap<String, Object>(params.map);
        res.put("auth", ssoDisabled ? "web" : "sso");
        listener.onComplete(this, ACTION_SHARE, res);
    }

    public static class ShareParams {
        final HashMap<String, Object> map;

        public ShareParams(HashMap<String, Object> map) {
            this.map = new HashMap<String, Object>(map);
        }

        public void setShareType(int type) {
            map.put("shareType", type);
        }

        public void setImagePath(String imagePath) {
            map.put("imagePath", imagePath);
        }

        public void setImageData(Bitmap data) {
            map.put("imageData", data);
        }

        public void setUrl(String url) {
            map.put("url", url);
        }

        private boolean has(String key) {
            Object v = map.get(key);
            return v != null && !(v instanceof String && TextUtils.isEmpty((String) v));
        }

        /** What the share type needs but the params lack, or null when they can be shared. */
        String missing() {
            Object type = map.get("shareType");
            int shareType = type instanceof Integer ? (Integer) type : SHARE_TEXT;
            if (shareType == SHARE_IMAGE) {
                boolean file = has("imagePath") && new File((String) map.get("imagePath")).isFile();
                return file || has("imageData") ? null : "no image";
            }
            if (shareType == SHARE_WEBPAGE) {
                return has("url") ? null : "no url";
            }
            return has("text") || has("title") ? null : "no text";
        }
    }
}
