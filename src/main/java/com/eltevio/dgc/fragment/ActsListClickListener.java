/*
 * Opens ActsListActivity with the fragment's current user id passed as the "user_id" extra.
 */
package com.eltevio.dgc.fragment;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.ActsListActivity;

/**
 * 监测跳到活动列表
 */
class ActsListClickListener implements View.OnClickListener {
    final MeFragment owner;

    ActsListClickListener(MeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.getActivity(), ActsListActivity.class);
        // userId is read when the click happens, not when the listener is built, so the latest
        // value MeFragment holds is sent.
        intent.putExtra("user_id", owner.userId);
        owner.startActivity(intent);
    }
}
