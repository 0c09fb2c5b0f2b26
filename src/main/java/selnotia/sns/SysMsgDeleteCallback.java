/*
 * Request listener for deleting a message. When the reply has a true "ret" and the activity has a
 * list, it removes the item and redraws the adapter. All of this work happens in onFinish;
 * onResponse does nothing.
 */
package selnotia.sns;

import org.json.JSONObject;

import selnotia.net.HttpRequester;
import selnotia.util.Logger;

class SysMsgDeleteCallback implements HttpRequester.RequestListener {

    final UserSysMsgActivity activity;
    final SysMsgItem item;

    SysMsgDeleteCallback(UserSysMsgActivity activity, SysMsgItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public boolean onResponse(JSONObject json) {
        return false;
    }

    @Override
    public boolean onFinish(JSONObject json) {
        Logger.log(UserSysMsgActivity.TAG, "read-msg:" + json);
        try {
            // A missing or non-boolean "ret" throws, and the catch then leaves the list unchanged.
            if (json != null && json.getBoolean("ret")
                    && activity.messages != null) {
                activity.messages.remove(item);//删除 消息
                activity.adapter.notifyDataSetChanged();//刷新一览UI
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onStart() {
    }

}
