/*
 * Validates and sends a new post from PostedActivity. It reads the user id, channel and both
 * texts, and requires the size of PostSession.orderedParams to match the size of jsonList, the
 * stored upload replies. It appends an image tag per reply to the subject, and sends only when a
 * channel is chosen.
 */
package selnotia.fromzjtxpost.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import selnotia.fromzjtxpost.PostSession;

class SubmitPostClickListener implements View.OnClickListener {

    final PostedActivity activity;

    SubmitPostClickListener(PostedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v1) {
        String uid = activity.appConfig.getString("ibg_udid");
        String kind_id = activity.kindId;
        String simpleStr = activity.simpleEdit.getText().toString();
        String subject = activity.subjectEdit.getText().toString();

        Map modeParams = PostSession.orderedParams;

        Map<String, String> extraMap = PostSession.extraMap;

        // It returns early only when the short text has fewer than 2 trimmed characters, the
        // subject fewer than 10, and extraMap or orderedParams is null or their sizes differ.
        // Passing any one of these lets the post continue.
        if (simpleStr == null || simpleStr.trim().length() < 2) {
            if (subject == null || subject.trim().length() < 10) {
                if (extraMap == null || modeParams == null || extraMap.size() != modeParams.size()) {
                    return;
                }


            }
        }

        //判断上传的照片是否全部完成
        if (PostSession.orderedParams.size() != PostSession.jsonList.size()) {
            // A size mismatch, e.g. 3 ordered entries but 2 replies, shows a toast and stops.
            Toast.makeText(activity, "图片暂时没有上传完毕...", Toast.LENGTH_SHORT).show();
            Log.e("PostedActivity_tag", "图片暂时没有上传完毕...");
            return;
        }

        for (Map.Entry<String, String> entry : activity.photoMap.entrySet()) {
        }

        //内容后面拼接post_image
        StringBuffer sb = new StringBuffer();
        try {
            List<JSONObject> jsonList = PostSession.jsonList;
            for (int i = 0; i < jsonList.size(); i++) {
                JSONObject json = jsonList.get(i);
                String msg = json.getString("msg");
                // The path is the text after the last full-width colon in msg. With no colon,
                // lastIndexOf gives -1 and substring(0) keeps all of msg.
                int begin = msg.lastIndexOf("：");
                String pic_path = msg.substring(begin + 1);
                sb.append("\n[img:" + pic_path + "]");
            }
            subject += sb.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The channel check comes after the subject is built, so a missing kind id only shows a
        // toast and sends nothing.
        if (activity.kindId == null || activity.kindId.trim().equals("")) {
            Toast.makeText(activity, "请选择频道再发帖", Toast.LENGTH_SHORT).show();
        } else {

            if (PostSession.addPhotosActivity != null) {
                PostSession.addPhotosActivity.finish();
            }
            activity.sendPost(uid, simpleStr, kind_id, subject, null, null, false);
        }
    }
}
