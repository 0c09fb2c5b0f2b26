/*
 * Flips the posting screen's toggleState on each click and swaps the nm button background: btn2
 * when it turns on from off, btn1 when it turns off.
 */
package com.cyvara;

import android.view.View;

import selnotia.tourism.R;

class PostToggleClickListener implements View.OnClickListener {
    final PostedActivity activity;

    PostToggleClickListener(PostedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	//切换 选中状态
    	if ( !activity.toggleState ) 
    		activity.nmButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.p_nm_btn2));
		else
			activity.nmButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.p_nm_btn1));
		activity.toggleState = !activity.toggleState;
    }
}
