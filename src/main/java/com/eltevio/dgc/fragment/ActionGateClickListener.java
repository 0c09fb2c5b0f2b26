/*
 * Sends a user with no token to LoginActivity; otherwise the click goes to
 * MeFragment.onUserActionClick.
 */
package com.eltevio.dgc.fragment;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.LoginActivity;

/**
 * 监测用户操作事件
 */
class ActionGateClickListener implements View.OnClickListener {


    final MeFragment owner;

    ActionGateClickListener(MeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Only a null token counts as logged out here, so an empty-string token reaches
        // onUserActionClick, unlike in LoginGateClickListener.
        if (owner.token == null) {
            Intent intent = new Intent(owner.getActivity(), LoginActivity.class);
            owner.startActivity(intent);
        } else {
            owner.onUserActionClick();
        }
    }
}
