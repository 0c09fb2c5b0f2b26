/*
 * Checks a server for a newer app build and prompts the user to download it. checkUpdate sends the
 * device id, versionCode and app kind. UpdateCallback stores the reply in updateInfo and posts
 * UpdateRunnable, which calls showUpdateDialog and then clears requesting, so a checkUpdate made
 * while one is pending does nothing. The download button starts UpdateDownloadService, and the
 * second button saves a reminder time one day ahead.
 */
package selnotia.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import selnotia.global.UpdateDownloadService;
import selnotia.net.HttpRequest;
import selnotia.tourism.R;
import selnotia.util.Logger;
import selnotia.util.StringUtil;

import org.json.JSONObject;

public class UpdateAppPopWin {
	public static String TAG = "UpdateAppPopWin-TAG";
	HttpRequest requester = null;
	Context context = null;
	int versionCode = 0;
	/**
	 * Created on the constructing thread, so UpdateRunnable runs on that thread's looper.
	 */
	final Handler handler = new Handler();
	final Runnable updateRunnable = new UpdateRunnable(this);
	final Handler downloadHandler = new UpdateDownloadHandler(this);
	JSONObject updateInfo = null;
	boolean requesting = false;
	
	public UpdateAppPopWin(HttpRequest requester){
		this.requester = requester;
		if ( requester != null ){
			// Without a requester, context stays null.
			context = this.requester.getContext();
		}
	}
	
	void showUpdateDialog(){
		JSONObject result = updateInfo;
		try {
			// The dialog appears only when ret and update are both true; any other reply,
			// including null, shows the up-to-date toast instead.
			if (result != null && result.getBoolean("ret") && result.getBoolean("update")) {
				View layout = LayoutInflater.from(context).inflate(
						 R.layout.update_client, null);

				String url = result.getString("url"); 
				// Example: ver 23 divided by 10.0 gives 2.3; StringUtil.round is applied with 1,
				// and the result goes between kind and the .apk suffix.
				String apkName = result.getString("kind") + StringUtil.round(result.getInt("ver") / 10.0, 1)
						+ ".apk";
				String update_info = "";
				// update_info is optional, so a missing key leaves it empty instead of aborting
				// the dialog.
				try {
					update_info = result.getString("update_info");
				} catch (Exception ex) {
				}
			 
				if (update_info == null) {
					update_info = "";
				}

				TextView update_info_view = (TextView) layout
						.findViewById(R.id.update_info);
				TextView url_view = (TextView) layout
						.findViewById(R.id.update_url_text);

				update_info_view.setText(update_info);
				url_view.setText(url);

				MyAlertDialog dialog = MyAlertDialog.create(context);
				dialog.setInterceptFlag(true);
				dialog.setHorizontalPadding(0);
				dialog.setTitle("请升级应用");
				dialog.setCustomView(layout);
				// Button codes 1 and 4 are used as in ShopInfoPopWin: the first downloads and the
				// second postpones.
				dialog.setButtonWithText("下载更新", 
						1, new DownloadClick(this, url, apkName));
				dialog.setButtonWithText("下次再说", 
						4, new RemindLaterClick(this));
				dialog.show();
			} else {
				Toast.makeText(context,
						"当前版本已是最新版本，无须更新!", Toast.LENGTH_LONG)
						.show();
			}

		} catch (Exception e) {
			// Any failure, including a missing url, kind or ver key, is only logged, and neither a
			// dialog nor a toast appears.
			Logger.log(
					TAG,
					""
							+ (e == null ? "null" : e
									.getLocalizedMessage()));
		}
	}
	
	//后台下载更新
	void startBackgroundDownload(String url, String apk_file) {
		Toast.makeText(context, "后台下载更新，通知栏查看进度...",
				Toast.LENGTH_LONG).show();

		// setClass makes this an explicit intent for UpdateDownloadService, and the url and apk
		// extras carry the source address and file name.
		Intent intent = new Intent("android.intent.action.RUN");
		intent.setClass(context,
				UpdateDownloadService.class);
		intent.putExtra("url", url);
		intent.putExtra("apk", apk_file);

		context.startService(intent);
	}
	
	public void checkUpdate() {		
		// Only UpdateRunnable clears requesting, after the reply has been handled.
		if (!requesting) {
			requesting = true;
			// ibg_udid is read from the requester's database and sent as phone_uid.
			String udid = requester.getDb()
					.getSystemInfoValue("ibg_udid");
			requester.request(
					R.string.app_update_url, new UpdateCallback(
							this), new Object[] { "phone_uid",
							udid, "ver", Integer.valueOf(versionCode), "kind",
							context.getResources()
									.getString(R.string.ibg_kind) });
		}
	}

	/**
	 * checkUpdate on its own sends the current versionCode, which is 0 until this method sets it.
	 */
	public void setVersionAndCheck(int version) {
		versionCode = version;
		checkUpdate();
	}
}
