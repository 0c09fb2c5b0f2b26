/*
 * Dialog button handler that closes the dialog whose button was pressed, whichever button that
 * was.
 */
package com.eltevio.dgc.fragment;

import android.content.DialogInterface;

/**
 * 关闭对话框
 */
class DismissClickListener implements DialogInterface.OnClickListener {
    final MeFragment owner;

    DismissClickListener(MeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
