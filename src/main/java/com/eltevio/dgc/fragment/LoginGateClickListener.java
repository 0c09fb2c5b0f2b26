/*
 * Sends the click to MeFragment.onLoggedInClick when a non-empty token exists; otherwise opens
 * LoginActivity.
 */
package com.eltevio.dgc.fragment;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.LoginActivity;

/**
 * 登陆监测
 */
class LoginGateClickListener implements View.OnClickListener {
    final MeFragment owner;

    LoginGateClickListener(MeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Example: a token of "" fails the length check and goes to login, while
        // ActionGateClickListener would let it through.
        if (owner.token != null && owner.token.length() > 0) {
            owner.onLoggedInClick();
        } else {
            Intent intent = new Intent(owner.getActivity(), LoginActivity.class);
            owner.startActivity(intent);
        }
    }
}
