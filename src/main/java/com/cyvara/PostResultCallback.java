/*
 * Handles the server reply to a new post. On success it closes the progress dialog, opens the post
 * view with the post_id from the reply plus the uid, simple, subject and kind id captured at
 * construction, and finishes the posting screen.
 */
package com.cyvara;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import selnotia.lbbs.LbbsPostViewActivity;
import selnotia.net.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PostResultCallback implements JsonCallback {
    final String uid;
    final PostedActivity activity;
    final String simple;
    final String subject;
    final String kindId;

    PostResultCallback(PostedActivity activity, String uid, String simple, String subject,String kindId) {
        this.activity = activity;
        this.uid = uid;
        this.simple = simple;
        this.subject = subject;
        this.kindId = kindId;
    }

    @Override
    public void onResult(JSONObject object) {
    	Log.e("发帖成功：", ""+object);
		// A null response or ret false closes the progress dialog and shows a short message. A missing
		// "ret" throws and is logged.
		try {
			boolean bFlag = false;
			if (object != null)
				bFlag = object.getBoolean("ret");
			if (bFlag) {
				android.content.Intent intent = new android.content.Intent();
				intent.setClass(activity, LbbsPostViewActivity.class);

				activity.progressDialog.cancel();
				// A missing post_id throws here after the dialog is already cancelled, so only the
				// stack trace follows.
				Log.e("发帖成功：", "post_id:"+object.getString("post_id")+
						"\nuid:"+uid+
						"\nuser_name:"+"话说" +
						"\nsimple:"+simple+
						"\nsubject:"+subject+
						"\nkind_id:"+kindId);
				intent.putExtra("post_id",object.getString("post_id"));
				intent.putExtra("uid", uid);
				intent.putExtra("user_name", "话说");
				intent.putExtra("simple", simple);
				intent.putExtra("subject", subject);
				intent.putExtra("kind_id", kindId);
				// label is the labelMap entry for kindId, or 0 when there is none.
				intent.putExtra("label",activity.labelMap.get(kindId) != null ? activity.labelMap.get(kindId).intValue() : 0);
				// pm prefers the entry under key "0", then the one under kindId, and falls back to
				// -1; with no "0" entry and kindId mapped to 2, pm is 2.
				intent.putExtra("pm", activity.pmMap.get("0") != null ? activity.pmMap.get("0").intValue() : activity.pmMap.get(kindId) != null ? activity.pmMap.get(kindId).intValue() : -1);
				activity.startActivity(intent);
				activity.finish();

			} else {
				activity.progressDialog.cancel();
				Toast.makeText(activity, "发帖失败", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
}
