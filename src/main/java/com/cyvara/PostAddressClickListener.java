/*
 * Opens the address picker from the posting screen, passing the current address and the GPS
 * latitude and longitude as extras, and plays the dialog enter animation with no exit animation.
 */
package com.cyvara;

import android.content.Intent;
import android.view.View;

import selnotia.tourism.R;

class PostAddressClickListener implements View.OnClickListener {
    final PostedActivity activity;

    PostAddressClickListener(PostedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
		android.content.Intent intent = new android.content.Intent();
		intent.setClass(activity, SelectAddressActivity.class);
		intent.putExtra("address", activity.address);
		intent.putExtra("gps_lat", activity.gpsLat);
		intent.putExtra("gps_lng", activity.gpsLng);
		
		activity.startActivity(intent);
		
		activity.overridePendingTransition(R.anim.dialog_enter, 0);
    }
}
