package com.cyvara;

import android.view.View;

import selnotia.tourism.R;

class ImageSelectListener implements View.OnClickListener {
    final ImagePageActivity activity;

    ImageSelectListener(ImagePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	// The tag is the image key. selectedImages maps the key to itself (or its turned copy), so each click flips
    	// membership and the corner icon.
    	String tag = (String)activity.selectView.getTag();
    	
    	if ( SessionState.postedActivity.selectedImages.get(tag) != null ) {
    		SessionState.postedActivity.selectedImages.remove(tag);
    		activity.selectView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.photos_right_top1));
    	}else{
    		SessionState.postedActivity.selectedImages.put(tag,tag);
    		// A photo turned before this tick is chosen as its turned copy.
    		if (activity.degrees != 0) {
    			activity.rotate(0);
    		}
    		activity.selectView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.photos_right_top2));
    	}
    	
    	// Shows the count out of 9, e.g. three picked gives 完成(3/9); no cap is applied here.
    	activity.doneButton.setText("完成"+ "(" + SessionState.postedActivity.selectedImages.size() + "/"+9+")");
    }
}
