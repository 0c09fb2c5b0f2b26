/*
 * Handles the server reply to setting the avatar. onFinish checks the ret flag; on success it
 * records the image id on the activity, in the user store and in the view, then closes the avatar
 * dialog.
 */
package selnotia.basic;

import android.widget.Toast;

import org.json.JSONObject;

import selnotia.net.HttpRequester;

class SetAvatarCallback implements HttpRequester.RequestListener {
	
	final UserHomeActivity activity;
	final String imageId;
	SetAvatarCallback(UserHomeActivity a, String id){activity = a; imageId = id;}
	@Override
	public boolean onFinish(JSONObject json) {
		try{
			String mess = "";
			// A null reply counts as failure. A missing ret key throws JSONException, which the
			// catch below turns into a generic failure toast.
			boolean succ = json != null && json.getBoolean("ret");
			if (succ){
				activity.txId = imageId;
				activity.userStore.putValue("user-img-id", imageId, "");
				activity.updateUserView();
				activity.avatarDialog.dismiss();
			}else{
				if(json != null){
					mess = "原因：" + json.getString("msg");
				}
				Toast.makeText(activity, "设置头像失败！" +mess, Toast.LENGTH_SHORT).show();
			}
		}catch(Exception e){
			e.printStackTrace();
			Toast.makeText(activity, "设置头像失败！", Toast.LENGTH_SHORT).show();
		}
		// Returns false on every path, success or failure.
		return false;
	}

	@Override
	public boolean onResponse(JSONObject json) {
		return false;
	}

	@Override
	public void onStart() {
		
	}

}
