/*
 * Submit handler for the screenshot comment dialog built by ShareMenuItemClickListener. It keeps
 * that dialog's screenshot file, button, progress text and comment input. On click it hands them
 * all, with the dialog, to the web view activity's uploadScreenshot, reached through the
 * listener's activity field.
 */
package selnotia.channel;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

class ScreenShotCommentClickListener implements View.OnClickListener {
    final ShareMenuItemClickListener listener;
    final Dialog dialog;
    final File imageFile;
    final TextView commentButtonView;
    final TextView progressView;
    final EditText commentInput;

    ScreenShotCommentClickListener(ShareMenuItemClickListener shareMenuItemClickListener, Dialog dialog, File file, TextView textView, TextView textView2, EditText editText) {
        this.listener = shareMenuItemClickListener;
        this.dialog = dialog;
        this.imageFile = file;
        this.commentButtonView = textView;
        this.progressView = textView2;
        this.commentInput = editText;
    }

    @Override
    public void onClick(View v) {
        this.listener.activity.uploadScreenshot(this.dialog, this.imageFile, this.commentButtonView, this.progressView, this.commentInput);
    }
}
