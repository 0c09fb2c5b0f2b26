package com.eltevio.dgc.fragment;

import android.view.View;

import com.eltevio.dgc.entity.event.LoginStatusEvent;
import com.eltevio.dgc.entity.event.PindaoListEvent;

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
        // Sends the same two events as logout, without clearing stored user data.
        a.a.a.c.a().c(new PindaoListEvent("pin_dao_refresh"));
        a.a.a.c.a().c(new LoginStatusEvent());
    }
}
