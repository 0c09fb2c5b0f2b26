/*
 * Stores the JSON reply on the view activity and posts its update runnable to the activity's
 * handler.
 */
package selnotia.lbbs;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class LbbsViewJsonCallback implements JsonCallback
{
    final LbbsViewActivity activity;
    
    LbbsViewJsonCallback(LbbsViewActivity activity)
    {
        this.activity = activity;
    }
    
    public void onResult(JSONObject jo)
    {       
        activity.resultJson = jo;
        activity.handler.post(activity.updateRunnable);       
    }
}
