/*
 * Opens MyCardActivity for the current user when MeFragment has a token, and LoginActivity when
 * the token is null.
 */
package com.eltevio.dgc.fragment;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.LoginActivity;
import selnotia.circle.MyCardActivity;

/**
 * 监测我的卡片
 */
class MyCardClickListener implements View.OnClickListener {
    final MeFragment owner;

    MyCardClickListener(MeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.token == null) {
            Intent intent = new Intent(owner.getActivity(), LoginActivity.class);
            owner.startActivity(intent);
        } else {
            Intent intent = new Intent(owner.getActivity(), MyCardActivity.class);
            // An empty token still reaches this branch, since only null is checked; the user id
            // goes out as "uid" along with "user_start" true and "pno" 4.
            intent.putExtra("uid", owner.userId);
            intent.putExtra("user_start", true);
            intent.putExtra("pno", 4);
            owner.startActivity(intent);
        }
    }
}
