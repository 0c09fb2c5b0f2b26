package com.eltevio.dgc.fragment;

import android.view.View;

import com.eltevio.dgc.entity.event.LoginStatusEvent;
import com.eltevio.dgc.entity.event.PindaoListEvent;
import com.eltevio.dgc.util.prefs.UserPrefs;
import com.eltevio.dgc.widget.custom.CustomDialog;
import org.greenrobot.eventbus.EventBus;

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
        // Clears the stored identity; the token falls back to getDefaultToken() rather than null.
        UserPrefs.getInstance().setUserName(null);
        UserPrefs.getInstance().setPhone(null);
        UserPrefs.getInstance().setUserId(null);
        UserPrefs.getInstance().setAccount(null);
        UserPrefs.getInstance().setToken(UserPrefs.getInstance().getDefaultToken());
        // Both events are sent after the prefs are cleared, so receivers read the logged-out
        // state; the dialog is dismissed last.
        EventBus.getDefault().post(new LoginStatusEvent());
        EventBus.getDefault().post(new PindaoListEvent("pin_dao_refresh"));
        dialog.getDialog().dismiss();
    }
}
