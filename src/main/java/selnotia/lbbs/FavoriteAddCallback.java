/*
 * Handles the server reply to adding the current post to favorites, setting the post's favorite
 * flag and recording it in the activity's per-post map.
 */
package selnotia.lbbs;

import android.widget.Toast;

import com.eltevio.dgc.util.callback.ResponseCallback;
import com.waychel.tools.exception.HttpException;
import com.waychel.tools.http.ResponseData;
import com.waychel.tools.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class FavoriteAddCallback extends ResponseCallback<String>{

	final LbbsPostViewActivity activity;

	FavoriteAddCallback(LbbsPostViewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFailure(HttpException errorNo, final String errorMsg) {
		// A network failure only shows a toast with the error text, and isFavorite and favoriteMap
		// stay unchanged.
		Toast.makeText(activity, "收藏失败，原因：" + errorMsg, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onSuccess(final ResponseData<String> response) {
		super.onSuccess(response);
		LogUtil.log("--帖子收藏--" + response.result);
		try {
			JSONObject jsonObj = new JSONObject(response.result);
			// A reply with ret true marks the post as favorite and toasts the server's msg; ret
			// false only toasts that msg.
			if(jsonObj != null && jsonObj.getBoolean("ret")){
				activity.postItem.isFavorite = true;
				Toast.makeText(activity, jsonObj != null ? jsonObj.getString("msg") : "收藏成功", Toast.LENGTH_SHORT).show();
				// Keyed by postId, so a later lookup for this post sees the new state.
				activity.favoriteMap.put(activity.postItem.postId, activity.postItem.isFavorite);
			} else {
				Toast.makeText(activity, jsonObj != null ? jsonObj.getString("msg") : "收藏失败", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// Unparseable JSON or a missing ret or msg key ends here with no state change and no
			// toast.
			e.printStackTrace();
		}
	}

}
