/*
 * Opens PersonalMainActivity with the user's id under "user_id" when MeFragment holds a token,
 * otherwise LoginActivity.
 */
package com.eltevio.dgc.fragment;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.activity.PersonalMainActivity;

/**
 * 监测个人主页点击事件
 */
class PersonalPageClickListener implements View.OnClickListener {
    final MeFragment owner;

    PersonalPageClickListener(MeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Only null counts as logged out, so an empty token opens the personal page with whatever
        // userId currently holds.
        if (owner.token == null) {
            Intent intent = new Intent(owner.getActivity(), LoginActivity.class);
            owner.startActivity(intent);
        } else {
            Intent intent = new Intent(owner.getActivity(), PersonalMainActivity.class);
            intent.putExtra("user_id", owner.userId);
            owner.startActivity(intent);
        }
    }
}
