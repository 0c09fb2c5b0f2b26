/*
 * Handles the reply to an avatar image upload. A JSON body with ret true supplies an img_id, which
 * is stored on MeFragment and passed to submitAvatar to make it the avatar. A false ret, a body
 * that is not JSON or an HTTP failure each show a failure toast.
 */
package com.eltevio.dgc.fragment;

import android.util.Log;
import android.widget.Toast;

import com.waychel.tools.exception.HttpException;
import com.waychel.tools.http.ResponseInfo;
import com.waychel.tools.http.callback.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 头像图片上传回调
 */
class ImageUploadCallback extends RequestCallback<String> {

    final MeFragment owner;

    ImageUploadCallback(MeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        Log.e("图片上传失败", "图片上传失败，原因：" + msg);
        Toast.makeText(owner.getHostContext(), "图片上传失败，原因：" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        Log.e("图片上传是否成功？", response.result + "");
        try {
            JSONObject result = new JSONObject(response.result);
            if (result != null && result.getBoolean("ret")) {
                // The id is kept on owner.imgId before submitAvatar runs; a ret-true body without
                // img_id throws JSONException and shows the failure toast instead.
                owner.imgId = result.getString("img_id");
                owner.submitAvatar(owner.imgId);
            } else {
                Toast.makeText(owner.getHostContext(), "上传失败", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(owner.getHostContext(), "上传失败", Toast.LENGTH_SHORT).show();
        }
    }
}
