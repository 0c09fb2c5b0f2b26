/*
 * Handles the end of a drawing. On success it inserts the drawn image's id into the post text;
 * otherwise it logs the flag and the message.
 */
package selnotia.fromzjtxpost.activity;

import com.net.android.widget.PaintBoardLayout;

import selnotia.cs.ImageHelper;
import selnotia.util.Logger;

class PaintBoardCallback implements PaintBoardLayout.OnPaintListener {

    final PostedNewActivity activity;

    PaintBoardCallback(PostedNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaintFinished(boolean bFlag, String msg) {
        if (bFlag) {
            String img_id = ImageHelper.extractImageId(msg);
            // Padding the id with spaces keeps it apart from the text next to it.
            String id = " " + img_id + " ";
            activity.insertText(id);
        } else {
            Logger.log("PostedNewActivity-tag", "bFlag:" + bFlag + " msg:" + msg);
        }
    }
}
