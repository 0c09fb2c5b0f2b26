/*
 * Dispatches taps in the web view screen's share menu by item name, after hiding the menu. The
 * screenshot comment item needs a logged-in user and a target id, then shows a dialog with the
 * screenshot whose comment area is wired to ScreenShotCommentClickListener. Screenshot share and
 * link share go through the activity's share. Copy puts the page URL on the clipboard.
 */
package selnotia.channel;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.entity.ItemEntity;
import com.eltevio.dgc.util.account.LoginManager;
import com.waychel.tools.util.ClipboardUtil;

import selnotia.tourism.R;

import java.io.File;

class ShareMenuItemClickListener implements AdapterView.OnItemClickListener {
    final MoreInfoWebViewActivity activity;

    ShareMenuItemClickListener(MoreInfoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.hideMenu();
        final ItemEntity entity = (ItemEntity) adapterView.getAdapter().getItem(position);
        // Items are matched by their displayed name, so renaming an entry in the menu data stops
        // its branch from running.
        if (entity.getItemName().equals("截图评论")) {
            // A null uid counts as logged out; the user is sent to LoginActivity instead of seeing
            // the dialog.
            if (LoginManager.getInstance().getUid() == null) {
                this.activity.showToast("请先登录");
                this.activity.startActivity(new Intent(this.activity.context, LoginActivity.class));
            } else if (this.activity.targetId == null) {
                this.activity.showToast("缺少必要的参数,请重新进入");
            } else {
                // The screenshot is taken before the dialog is created, so the dialog is not in
                // the captured image.
                File imgFile = this.activity.takeScreenshot();
                Dialog dialog = new Dialog(this.activity.context, R.style.Theme_dialog);
                dialog.setContentView(R.layout.screen_shot_layout);
                ((ImageView) dialog.findViewById(R.id.iv)).setImageURI(Uri.fromFile(imgFile));
                LinearLayout commentLL = (LinearLayout) dialog.findViewById(R.id.comment_ll);
                TextView submitButtonView = (TextView) dialog.findViewById(R.id.comment_btn_tv);
                TextView progressView = (TextView) dialog.findViewById(R.id.progress_tv);
                EditText commentInput = (EditText) dialog.findViewById(R.id.comment_et);
                commentLL.setOnClickListener(new ScreenShotCommentClickListener(this, dialog, imgFile, submitButtonView, progressView, commentInput));
                dialog.show();
            }
        } else if (entity.getItemName().equals("截图分享")) {
            // The screenshot's absolute path is passed as the last share argument; the link share
            // below passes null there.
            String shareText = this.activity.takeScreenshot().getAbsolutePath();
            this.activity.share(null, false, true, shareText);
        } else if (entity.getItemName().equals("复制网址")) {
            ClipboardUtil.copy(this.activity.url, this.activity.context);
            Toast.makeText(this.activity.context, "已复制到剪切板", Toast.LENGTH_SHORT).show();
        } else if (entity.getItemName().equals("分享网址")) {
            this.activity.share(null, false, true, null);
        }
    }
}
