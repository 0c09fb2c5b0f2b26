/*
 * Receives the paint board's finish callback for the posting screen: on success the returned
 * message becomes an image tag, padded with a space on each side and inserted into the post text;
 * otherwise both values are only logged.
 */
package com.cyvara;

import com.net.android.widget.PaintBoardLayout;

import selnotia.basic.SelnotiaBaseActivity;
import selnotia.cs.ImageHelper;
import selnotia.util.Logger;

class PaintBoardCallback implements PaintBoardLayout.OnPaintListener {
    final PostedActivity activity;

    PaintBoardCallback(PostedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaintFinished(boolean bFlag, String msg) {
        if (bFlag) {
            StringBuilder sb = new StringBuilder();
            activity.insertText(sb.append(" ").append(ImageHelper.toImageTag(msg)).append(" ").toString());
        } else {
            Logger.log(SelnotiaBaseActivity.TAG, "bFlag:" + bFlag + " msg:" + msg);
        }
    }
}
