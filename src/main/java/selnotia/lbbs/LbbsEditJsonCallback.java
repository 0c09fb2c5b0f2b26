/*
 * Stores the server's JSON reply on the edit activity and posts its update runnable, so the result
 * is handled on the handler's thread.
 */
package selnotia.lbbs;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class LbbsEditJsonCallback implements JsonCallback
{
    final LbbsEditActivity activity;
    
    LbbsEditJsonCallback(LbbsEditActivity activity)
    {
        this.activity = activity;
    }
    
    public void onResult(JSONObject jo)
    {       
        activity.resultJson = jo;
        activity.handler.post(activity.updateRunnable);       
    }
}
