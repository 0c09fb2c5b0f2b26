/*
 * Handles the GPS switch on the edit screen. It stores the choice in the activity, asks the
 * activity to update its location, then shows a long toast with the address and both coordinates,
 * each formatted by formatNumber with 2.
 */
package selnotia.lbbs;

import android.widget.CompoundButton;
import android.widget.Toast;

import selnotia.util.StringUtil;

class LbbsEditGpsCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final LbbsEditActivity activity;
    
    LbbsEditGpsCheckListener(LbbsEditActivity activity)
    {
        this.activity = activity;
    }
    
    public void onCheckedChanged(CompoundButton buttonView, 
        boolean isChecked)
    {          
        activity.useGps = isChecked;
        activity.updateLocation();
        
        // This is built after updateLocation, so the toast shows the values that call left behind.
        String txt = activity.address + "(" + StringUtil.formatNumber(activity.gpsLat, 2)  + "," 
                + StringUtil.formatNumber(activity.gpsLng, 2) + ")";
        
        Toast.makeText(activity, "GPS位置:" + txt, Toast.LENGTH_LONG).show();             
    }
}
