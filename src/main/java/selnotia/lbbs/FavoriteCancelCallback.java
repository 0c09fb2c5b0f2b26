/*
 * Handles the server reply to removing the current post from favorites, clearing its flag and
 * updating the activity's favorite map on success.
 */
package selnotia.lbbs;

import android.widget.Toast;

import com.eltevio.dgc.util.callback.ResponseCallback;
import com.waychel.tools.exception.HttpException;
import com.waychel.tools.http.ResponseData;
import com.waychel.tools.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class FavoriteCancelCallback extends ResponseCallback<String>{
	final LbbsPostViewActivity activity;
	FavoriteCancelCallback(LbbsPostViewActivity activity){
		this.activity = activity;
	}
	@Override
	public void onFailure(HttpException errorNo, final String errorMsg) {
		// A network failure only shows a toast, and the favorite state stays as it was.
		Toast.makeText(activity, "收藏取消失败，原因：" + errorMsg, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onSuccess(final ResponseData<String> response) {
		super.onSuccess(response);
		LogUtil.log("删除收藏是否成功? json: " + response.result);
		
		try {
			JSONObject jsonObj = new JSONObject(response.result);
			// Only ret true clears the flag; unlike adding, fixed toast texts are shown here
			// instead of the server's msg.
			if(jsonObj != null && jsonObj.getBoolean("ret")){
				Toast.makeText(activity, "收藏取消成功", Toast.LENGTH_SHORT).show();
				activity.postItem.isFavorite = false;
				activity.favoriteMap.put(activity.postItem.postId, activity.postItem.isFavorite);
			} else {
				Toast.makeText(activity, "收藏取消失败", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// Unparseable JSON or a missing ret key is only logged.
			e.printStackTrace();
		}
	}
}
