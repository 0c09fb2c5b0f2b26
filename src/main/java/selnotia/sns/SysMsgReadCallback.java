/*
 * Request listener that marks one message as read. When the reply has a true "ret", it sets the
 * item's readed flag and redraws the adapter, which then shows the row without the unread marker
 * and with links.
 */
package selnotia.sns;

import org.json.JSONObject;

import selnotia.net.HttpRequester;
import selnotia.util.Logger;

//修改阅读状态，从未读改为已读
class SysMsgReadCallback implements HttpRequester.RequestListener {

    final UserSysMsgActivity activity;
    final SysMsgItem item;

    SysMsgReadCallback(UserSysMsgActivity activity, SysMsgItem item) {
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
        //从未读改为已读
        try {
            // A missing or non-boolean "ret" throws and is caught, so the item stays unread and no
            // redraw happens.
            if (json != null && json.getBoolean("ret")) {
                item.readed = true;
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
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
