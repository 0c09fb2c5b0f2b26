/*
 * Handles the server reply to a new post. It stores the reply on the activity. When ret is true,
 * it opens the post view with the new post id and the post's fields, then closes the posting
 * screen. The post-done runnable is posted afterwards whether ret was true, false or raised a
 * JSONException.
 */
package selnotia.fromzjtxpost.activity;

import android.content.Intent;
import android.util.Log;

import selnotia.net.JsonCallback;
import selnotia.lbbs.LbbsPostViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

class PostResultCallback implements JsonCallback {

    final PostedNewActivity activity;
    final String uid;
    final String simple;
    final String subject;
    final String kindId;

    PostResultCallback(PostedNewActivity activity, String uid, String simple, String subject, String kindId) {
        this.activity = activity;
        this.uid = uid;
        this.simple = simple;
        this.subject = subject;
        this.kindId = kindId;
    }

    @Override
    public void onResult(JSONObject json) {
        activity.postResultJson = json;
        Log.e("发帖成功：", json + "");
        try {
            if (json.getBoolean("ret")) {
                Intent intent = new Intent();
                intent.setClass(activity, LbbsPostViewActivity.class);
                intent.putExtra("post_id", json.getString("post_id"));
                intent.putExtra("uid", uid);
                intent.putExtra("user_name", "话说");
                intent.putExtra("simple", simple);
                intent.putExtra("subject", subject);
                intent.putExtra("kind_id",  kindId);
                // label falls back to 0 when the kind id has no entry in labelMap.
                intent.putExtra("label", activity.labelMap.get(kindId) != null ? activity.labelMap.get(kindId) : 0);
                // pm prefers the entry under key "0", then the entry under the kind id, and
                // otherwise uses -1.
                intent.putExtra("pm", activity.pmMap.get("0") != null ? activity.pmMap.get("0") : activity.pmMap.get(kindId) != null ? activity.pmMap.get(kindId) : -1);
                activity.startActivity(intent);
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.handler.post(activity.postDoneRunnable);
    }
}
