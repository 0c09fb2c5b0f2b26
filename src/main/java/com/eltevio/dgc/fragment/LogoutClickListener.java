package com.eltevio.dgc.fragment;

import android.view.View;

import com.eltevio.dgc.util.account.LoginManager;
import com.eltevio.dgc.widget.custom.CustomDialog;

/**
 * 监测退出事件
 */
class LogoutClickListener implements View.OnClickListener {
    final MeFragment owner;
    final CustomDialog dialog;

    LogoutClickListener(MeFragment owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Ends the login of the shell and of the modules (LoginManager.logout, which tells the
        // screens after clearing); the dialog is dismissed last.
        LoginManager.getInstance().logout(owner.getHostContext());
        dialog.getDialog().dismiss();
    }
}
