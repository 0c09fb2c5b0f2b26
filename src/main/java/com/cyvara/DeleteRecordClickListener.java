/*
 * Asks for confirmation before removing the recorded voice. The positive button runs
 * ConfirmDeleteListener, which clears the recording, and the neutral button runs
 * CancelDeleteListener, which does nothing.
 */
package com.cyvara;

import android.app.AlertDialog;
import android.view.View;

class DeleteRecordClickListener implements View.OnClickListener {
    final PostedActivity activity;

    DeleteRecordClickListener(PostedActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onClick(View arg0) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
            .setMessage("确定删除改录音吗？")
            .setPositiveButton("删除", new ConfirmDeleteListener(this))
            .setNeutralButton("取消", new CancelDeleteListener(this))
            .create();
        dialog.show();
    }
}
