/*
 * Shows a manage-post dialog with a cancel button and two options. The positive button edits
 * through EditPostOptionListener and the neutral button deletes through DeletePostOptionListener,
 * and both reach the activity through this listener.
 */
package selnotia.fromzjtxpost.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

class ManagePostClickListener implements View.OnClickListener {
    final ThemeActivity activity;

    ManagePostClickListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("管理帖子：")
                .setNegativeButton("取消", null)
                .create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "编辑", new EditPostOptionListener(this));
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "删除", new DeletePostOptionListener(this));
        dialog.show();
    }
}
