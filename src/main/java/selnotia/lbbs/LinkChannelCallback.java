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
            // A null reply takes the failure path. A reply without "ret" makes getBoolean throw,
            // so the catch runs and no toast shows.
            if (jsonObject != null && jsonObject.getBoolean("ret")) {
                String msg = "关联频道成功！";
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
            } else {
                String msg = "关联频道失败！";
                if (jsonObject != null) {
                    msg += "原因：" + jsonObject.getString("msg");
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
