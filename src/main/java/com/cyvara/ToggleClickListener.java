package com.cyvara;

import android.view.View;

import selnotia.tourism.R;

/**
 * Shows or hides the posting screen's extra panel. The on/off state is kept as a Boolean in the
 * toggle button's tag, and the button's background is swapped to match.
 */
class ToggleClickListener implements View.OnClickListener {
    final PostedActivity activity;

    ToggleClickListener(PostedActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onClick(View arg0) {
        // The tag must already hold a Boolean; a missing tag fails when it is unboxed.
        activity.toggleOn = (Boolean) activity.toggleButton.getTag();
        if (!activity.toggleOn) {
            activity.expandLayout.setVisibility(View.VISIBLE);
            activity.toggleButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.posted_kj2));
        } else {
            activity.expandLayout.setVisibility(View.GONE);
            activity.toggleButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.posted_kj));
        }
        activity.toggleButton.setTag(!activity.toggleOn);
    }
}
