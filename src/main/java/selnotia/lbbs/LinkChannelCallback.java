package selnotia.lbbs;

import android.app.Activity;
import android.widget.Toast;

import org.json.JSONObject;

import selnotia.net.HttpRequester;

/**
 * Handles the reply to a channel-link request. A toast shows either way, and the activity closes
 * only when "ret" is true.
 */
class LinkChannelCallback implements HttpRequester.RequestListener {
    final LbbsNetPdAddActivity activity;

    LinkChannelCallback(LbbsNetPdAddActivity activity) { this.activity = activity; }

    @Override
    public boolean onFinish(JSONObject jsonObject) {
        try {
            // A null reply takes the failure path. A reply without "ret" is treated as a failure,
            // and the reason is shown only when the reply carries one.
            if (jsonObject != null && jsonObject.optBoolean("ret", false)) {
                String msg = "关联频道成功！";
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
            } else {
                String msg = "关联频道失败！";
                if (jsonObject != null && jsonObject.has("msg")) {
                    msg += "原因：" + jsonObject.optString("msg");
                }
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onStart() {
    }

    @Override
    public boolean onResponse(JSONObject jsonObject) {
        // Clears the activity's linking flag whatever the reply held.
        activity.linking = false;
        return false;
    }
}
