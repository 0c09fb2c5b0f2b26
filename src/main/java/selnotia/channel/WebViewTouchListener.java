/*
 * On every touch, makes the web view non-focusable and hides the menu. Returning true consumes the
 * event before the web view's own touch handling gets it.
 */
package selnotia.channel;

import android.view.MotionEvent;
import android.view.View;

class WebViewTouchListener implements View.OnTouchListener {
    final MoreInfoWebViewActivity activity;

    WebViewTouchListener(MoreInfoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.activity.webView.setFocusable(false);
        this.activity.hideMenu();
        return true;
    }
}
