/*
 * Logs out through LoginManager. On success it restores a saved device-temporary identity or
 * resets the user, then either closes the home activity or broadcasts tab_id "主页". A failed logout
 * only shows a toast.
 */
package selnotia.basic;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.eltevio.dgc.util.account.LoginManager;

import selnotia.storage.ActivityHelper;
import selnotia.tourism.R;
import selnotia.util.Logger;

class LogoutClickListener implements View.OnClickListener {
	final UserHomeActivity activity;
	LogoutClickListener(UserHomeActivity a){activity = a;}
	@Override
	public void onClick(View v) {
		boolean ret = LoginManager.getInstance().logout(activity);
		if (ret){
			// try to recover from device-tmp user
			String udid = activity.localStore.getValue(activity.getString(R.string.device_tmp_user_udid));
			String md5 = activity.localStore.getValue(activity.getString(R.string.device_tmp_user_md5));
			// If either value is missing from localStore, both are read again from an
			// ActivityHelper built on the store's context, replacing any value found first.
			if (udid == null || md5 == null){
				ActivityHelper h = new ActivityHelper(activity.localStore.getContext());
				udid = h.getValue(activity.getString(R.string.device_tmp_user_udid));
				md5 = h.getValue(activity.getString(R.string.device_tmp_user_md5));
				Logger.log(SelnotiaBaseActivity.TAG, "get device-tmp-udid from sd!"
						+ " udid:" + udid
						+ " md5:" + md5);
			}
			// Only a complete pair is copied into the ibg_udid and safe_md5 keys; if either is
			// still null, resetUser runs instead.
			if (udid != null && md5 != null){
				Logger.log(SelnotiaBaseActivity.TAG, "recover device-tmp-udid:"+udid+ " md5:"+md5);
				activity.localStore.putValue("ibg_udid" , udid, "");
				activity.localStore.putValue("safe_md5" , md5, "");
			}
			else{
				activity.resetUser();
			}
			Toast.makeText(activity, "退出成功", Toast.LENGTH_LONG).show();
			// When userStart is true the activity just finishes; otherwise it stays open and
			// broadcasts the view action with tab_id "主页".
			if (activity.userStart)
				activity.finish();
			else{
				String action = activity.getString(R.string.huashuo_view_action);
				Intent intent = new Intent(action);
				intent.putExtra("tab_id", "主页");
				activity.sendBroadcast(intent);
			}
		}
		else
			Toast.makeText(activity, "退出失败", Toast.LENGTH_LONG).show();
	}

}
