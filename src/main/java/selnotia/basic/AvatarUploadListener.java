/*
 * Handles the avatar upload result. On success it passes the new image id to setAvatar; on failure
 * it shows a short toast with the error text.
 */
package selnotia.basic;

import android.widget.Toast;

import selnotia.widget.ImageUploadLayout;

class AvatarUploadListener implements ImageUploadLayout.UploadCallback{

	final UserHomeActivity activity;
	AvatarUploadListener(UserHomeActivity a){activity = a;}
	@Override
	public void onUploadResult(boolean success, String err, String id) {
		if(success){
			activity.setAvatar(id);
		}else{
			Toast.makeText(activity, "图片上传失败！"+err, Toast.LENGTH_SHORT).show();
		}
	}

}
