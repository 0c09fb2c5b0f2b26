/*
 * Click handler that opens the position-setting screen with the last-posts activity's longitude
 * and latitude as extras.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.view.View;

import selnotia.basic.SetMyPosActivity;

// Location button click — starts SetMyPosActivity
class LastPostsLocationClickListener implements View.OnClickListener {
    final LbbsLastPostsActivity activity;

    LastPostsLocationClickListener(LbbsLastPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,
                SetMyPosActivity.class);
        intent.putExtra("gps_lng", activity.gpsLng);
        intent.putExtra("gps_lat", activity.gpsLat);
        // Request code 1 routes the chosen position back through the activity's onActivityResult.
        activity.startActivityForResult(intent, 1);
    }
}
