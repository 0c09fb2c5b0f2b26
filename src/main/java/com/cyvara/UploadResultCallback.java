/*
 * Handles the server reply for one image upload from the posting screen. On ret true it stores the
 * returned img_id under the entry's key in imageIdMap, deletes the uploaded file's parent folder,
 * and sends message 888 so RefreshHandler redraws the grid.
 */
package com.cyvara;

import android.util.Log;

import com.cyvara.util.FileHelper;

import selnotia.net.JsonCallback;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class UploadResultCallback implements JsonCallback {
    final PostedActivity activity;
    final Map.Entry entry;
    final File file;

    UploadResultCallback(PostedActivity activity, Map.Entry entry, File file) {
        this.activity = activity;
        this.entry = entry;
        this.file = file;
    }

    @Override
    public void onResult(JSONObject object) {
    	Log.e("文件上传：", "json:"+object);
		try {
			boolean bFlag = false;
			if (object != null)
				bFlag = object.getBoolean("ret");
			if (bFlag) {
				String imageId = object.getString("img_id");
				((LinkedHashMap)activity.imageIdMap).put(entry.getKey(),imageId);
				
				Log.e("图片ID：", ""+imageId);
				//删除对应的图片以及文件夹
				String filePath = file.getPath();
				// Cuts the path at its last slash to get the folder: /a/b/c.jpg gives /a/b, which
				// is then deleted whole.
				filePath = filePath.substring(0, filePath.lastIndexOf("/"));
				boolean isDelete = FileHelper.deleteDir(new File(filePath));
		    	Log.e("删除是否成功：", isDelete ? "成功" : "失败  图片ID："+imageId);
				
				
				activity.refreshHandler.sendMessage(activity.refreshHandler.obtainMessage(888));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
}
