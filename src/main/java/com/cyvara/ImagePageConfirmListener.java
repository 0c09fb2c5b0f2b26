/*
 * Confirm handler for the image page that chooses where to go back to by the className the page
 * was opened with, then always closes the page.
 */
package com.cyvara;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class ImagePageConfirmListener implements View.OnClickListener {
    final ImagePageActivity activity;

    ImagePageConfirmListener(ImagePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	// A null className counts as the add-photos flow: that screen is finished and a fresh
    	// AddPhotosActivity is started.
    	if ( this.activity.className == null || this.activity.className.equals("addPhoto")) {
    		Log.e("添加","添加"+this.activity.className);
    		//如果是添加页面，关闭
    		SessionState.addPhotosActivity.finish();
    		//重新打开添加页面
    		android.content.Intent intent = new android.content.Intent();
    		intent.setClass(activity.getApplication(), AddPhotosActivity.class);
    		activity.startActivity(intent);
    	}else{
    		Log.e("发帖","发帖"+this.activity.className);
    		//如果是其他页面则退出相册图片，直接到达发帖页面
    		if ( SessionState.addPhotosActivity != null ) {
    			SessionState.addPhotosActivity.finish();
    		}
    			SessionState.postedActivity.refreshImages();
    	}
    	
    	//关闭大图预览页面
        this.activity.finish();
    }
}
