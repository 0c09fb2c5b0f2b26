/*
 * Stores a JSON response on the user info activity, then posts its resultTask through the handler,
 * so resultTask can read responseJson.
 */
package selnotia.basic;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

    class UserInfoCallbackPostListener implements JsonCallback
    {
        UserInfoActivity activity;
        UserInfoCallbackPostListener(UserInfoActivity activity){
            this.activity = activity;
        }
        @Override
        public void onResult(JSONObject resp)
        {
            activity.responseJson=resp;
            activity.handler.post(activity.resultTask);
        }
    }
