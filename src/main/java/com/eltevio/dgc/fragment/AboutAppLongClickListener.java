/*
 * Long-pressing the view opens AboutAppActivity from the activity that hosts MeFragment.
 */
package com.eltevio.dgc.fragment;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.AboutAppActivity;

/**
 * 监测长按事件，跳到app的版本
 */
class AboutAppLongClickListener implements View.OnLongClickListener {
    final MeFragment owner;

    AboutAppLongClickListener(MeFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View view) {
        owner.startActivity(new Intent(owner.getActivity(), AboutAppActivity.class));
        // Returning true consumes the long press, so releasing the finger does not also count as a
        // click.
        return true;
    }
}
