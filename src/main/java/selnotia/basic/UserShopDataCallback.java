/*
 * Handles a shop JSON response directly in the callback, without posting to a handler.
 */
package selnotia.basic;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

    class UserShopDataCallback implements JsonCallback
    {
        UserShopActivity activity;
        UserShopDataCallback(UserShopActivity activity){
            this.activity = activity;
        }
        @Override
        public void onResult(JSONObject resp)
        {
            // loading is cleared before the response is handled, so handleShopResult already sees
            // loading as false.
            activity.loading=false;
            activity.handleShopResult(resp);
        }
    }
