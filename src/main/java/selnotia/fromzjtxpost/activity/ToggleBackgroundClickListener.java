/*
 * Flips nmSelected on each click and sets nmButton's background to match: p_nm_btn2 when it
 * becomes selected and p_nm_btn1 when it becomes unselected.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;

import selnotia.tourism.R;

class ToggleBackgroundClickListener implements View.OnClickListener {

    final PostedNewActivity activity;

    ToggleBackgroundClickListener(PostedNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v1) {
        if (!activity.nmSelected) {
            activity.nmButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.p_nm_btn2));
        } else {
            activity.nmButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.p_nm_btn1));
        }
        // The flag flips after the drawable is chosen, so the test above reads the old state.
        activity.nmSelected = !activity.nmSelected;
    }
}
