/*
 * Handles the server's reply to making imgId the user's avatar: on confirmation it shows a toast,
 * displays the image and saves the id in UserPrefs. An HTTP failure shows the server's reason in a
 * toast. imgId is fixed at construction, so each request needs its own callback instance.
 */
package com.eltevio.dgc.fragment;

import android.widget.Toast;

import com.eltevio.dgc.util.prefs.UserPrefs;
import com.waychel.tools.exception.HttpException;
import com.waychel.tools.http.ResponseInfo;
import com.waychel.tools.http.callback.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户头像设置回调
 */
class AvatarUploadCallback extends RequestCallback<String> {
    final MeFragment owner;
    /**
     * The image id being applied; it reaches the view and UserPrefs only after the server confirms
     * it.
     */
    final String imgId;

    AvatarUploadCallback(MeFragment owner, String imgId) {
        this.owner = owner;
        this.imgId = imgId;
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        // The failure text from the request layer is appended so the user sees the reason.
        Toast.makeText(owner.getHostContext(), "头像设置失败，原因：" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        try {
            JSONObject result = new JSONObject(response.result);
            // Only a body whose "ret" is true updates the avatar view and stores imgId; a body
            // without "ret" throws JSONException and a failure message is shown.
            if (result != null && result.getBoolean("ret")) {
                Toast.makeText(owner.getHostContext(), "头像设置成功", Toast.LENGTH_SHORT).show();
                owner.showAvatar(imgId);
                UserPrefs.getInstance().setImgId(imgId);
            }
        }catch (JSONException e) {
            // A body that is not valid JSON also lands here, because the JSONObject constructor
            // throws JSONException.
            e.printStackTrace();
            Toast.makeText(owner.getHostContext(), "头像设置失败", Toast.LENGTH_SHORT).show();
        }
    }
}
