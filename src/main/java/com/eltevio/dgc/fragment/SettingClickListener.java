/*
 * Opens HuashuoSettingActivity from MeFragment with the "user_start" extra set to true, whether or
 * not the user is logged in.
 */
package com.eltevio.dgc.fragment;

import android.content.Intent;
import android.view.View;

import selnotia.tourism.HuashuoSettingActivity;

/**
 * 监测设置事件
 */
class SettingClickListener implements View.OnClickListener {
    final MeFragment owner;

    SettingClickListener(MeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.getActivity(), HuashuoSettingActivity.class);
        intent.putExtra("user_start", true);
        owner.startActivity(intent);
    }
}
