/*
 * Stores the JSON reply for the post list and posts the update runnable to the activity's handler.
 */
package selnotia.lbbs;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class LbsBbsJsonCallback implements JsonCallback
{
    final LbsBbsActivity activity;
    
    LbsBbsJsonCallback(LbsBbsActivity activity)
    {
        this.activity = activity;
    }
    
    public void onResult(JSONObject jo)
    {       
        activity.resultJson = jo;
        activity.handler.post(activity.updateRunnable);        
    }
}
