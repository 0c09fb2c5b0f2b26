/*
 * Builds and launches a system share chooser for the web view screen. With no image path it shares
 * plain text. With a path it checks the file and attaches it as a PNG stream, or stops with a
 * toast when the file is missing or is not a regular file. The share text and a fixed subject are
 * added in both cases.
 */
package selnotia.channel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.io.File;

class ShareClickListener implements View.OnClickListener {
    final String imagePath;
    final String shareText;
    final MoreInfoWebViewActivity activity;

    ShareClickListener(MoreInfoWebViewActivity moreInfoWebViewActivity, String str, String str2) {
        this.activity = moreInfoWebViewActivity;
        this.imagePath = str;
        this.shareText = str2;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("android.intent.action.SEND");
        if (this.imagePath == null) {
            intent.setType("text/plain");
        } else {
            File f = new File(this.imagePath);
            // The isFile check also rejects a directory at that path.
            if (!f.exists() || !f.isFile()) {
                Toast.makeText(this.activity.context, "图片存在问题,无法分享", Toast.LENGTH_SHORT).show();
                return;
            }
            intent.setType("image/png");
            intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(this.imagePath)));
        }
        intent.putExtra("android.intent.extra.SUBJECT", "分享");
        intent.putExtra("android.intent.extra.TEXT", this.shareText);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(Intent.createChooser(intent, this.activity.getTitle()));
    }
}
