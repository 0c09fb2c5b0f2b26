/*
 * Opens the channel picker activity from the posting screen with no extras, replacing the
 * transition with the dialog enter animation and no exit animation.
 */
package com.cyvara;

import android.content.Intent;
import android.view.View;

import selnotia.tourism.R;

class PostChannelClickListener implements View.OnClickListener {
    final PostedActivity activity;

    PostChannelClickListener(PostedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
		android.content.Intent intent = new android.content.Intent();
		intent.setClass(activity, SelectPinDaoActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.dialog_enter, 0);
    }
}
