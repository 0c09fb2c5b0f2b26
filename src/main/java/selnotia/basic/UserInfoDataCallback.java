/*
 * Stores a JSON response on the user info activity and posts dataTask rather than resultTask. This
 * is the only difference from UserInfoCallbackPostListener.
 */
package selnotia.basic;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

    class UserInfoDataCallback implements JsonCallback
    {
        UserInfoActivity activity;
        UserInfoDataCallback(UserInfoActivity activity){
            this.activity = activity;
        }
        @Override
        public void onResult(JSONObject resp)
        {
            activity.responseJson=resp;
            activity.handler.post(activity.dataTask);
        }
    }
