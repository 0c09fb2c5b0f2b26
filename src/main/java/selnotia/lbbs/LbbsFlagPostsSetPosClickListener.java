/*
 * Opens SetMyPosActivity with the current longitude and latitude under gps_lng and gps_lat. It
 * starts for a result with request code 1, which the activity's result handling must match to
 * receive the chosen position.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.view.View;

import selnotia.basic.SetMyPosActivity;

class LbbsFlagPostsSetPosClickListener implements View.OnClickListener
{
    final LbbsFlagPostsActivity activity;
    
    LbbsFlagPostsSetPosClickListener(LbbsFlagPostsActivity activity)
    {
        this.activity = activity;
    }
    
    public void onClick(View v)
    {          
        {

            Intent intent = new Intent(activity, 
                    SetMyPosActivity.class);    
            
            intent.putExtra("gps_lng", activity.gpsLng);
            intent.putExtra("gps_lat", activity.gpsLat);
            
            activity.startActivityForResult(intent, 1);
        }          
    }
}
