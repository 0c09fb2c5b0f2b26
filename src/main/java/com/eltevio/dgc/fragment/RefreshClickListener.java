/*
 * Refresh posts a channel-list refresh event and a login-status event on the default EventBus,
 * then asks MeFragment to request the user info again.
 */
package com.eltevio.dgc.fragment;

import android.view.View;

import com.eltevio.dgc.entity.event.LoginStatusEvent;
import com.eltevio.dgc.entity.event.PindaoListEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * 监测刷新事件
 */
class RefreshClickListener implements View.OnClickListener {
    final MeFragment owner;

    RefreshClickListener(MeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(new PindaoListEvent("pin_dao_refresh"));
        EventBus.getDefault().post(new LoginStatusEvent());
        owner.requestUserInfo();
    }
}
