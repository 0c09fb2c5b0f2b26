package selnotia.basic;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONObject;

import selnotia.net.HttpRequest;
import selnotia.net.JsonCallback;
import selnotia.net.JsonRequest;
import selnotia.tourism.R;

/**
 * Base of the selnotia screens. Requests sent through send() carry the current user (udid, md5);
 * an answer whose "error" is "udid-err" gets the device a new user and the request is sent again
 * (SelnotiaBaseRetryTask); any other answer goes to processResponse. dialog is the progress dialog
 * shown while a request runs.
 */
public class SelnotiaBaseActivity extends Activity {
	public static String TAG = "Selnotia-TAG";

	public Handler handler = new Handler();
	public AppInfo appInfo = null;
	public Dialog dialog = null;
	String lastUrl = null;
	Object[] lastArgs = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appInfo = new AppInfo(this);
	}

	/** Sends the pairs to the address with the progress dialog up; the answer reaches processResponse. */
	public void send(int urlResId, Object... keyValues) {
		lastUrl = getString(urlResId);
		lastArgs = keyValues;
		if (dialog == null) {
			ProgressDialog pd = new ProgressDialog(this);
			pd.setMessage("请稍候…");
			dialog = pd;
		}
		handler.post(new SelnotiaBaseShowDialogTask(this));
		appInfo.request(lastUrl, new SelnotiaBaseDataCallback(this), lastArgs);
	}

	/** Closes the progress dialog; a refused request shows its msg. Screens add their own handling. */
	public void processResponse(JSONObject json) {
		handler.post(new SelnotiaBaseDismissDialogTask(this));
		if (!json.optBoolean("ret")) {
			Toast.makeText(this, json.optString("msg", "请求失败"), Toast.LENGTH_SHORT).show();
		}
	}

	/** Ends a finished job: the caller gets RESULT_OK. */
	public void doFinish() {
		setResult(RESULT_OK);
		finish();
	}

	/** Gets the device a new user off the main thread, then sends the last request again. */
	class SelnotiaBaseRetryTask extends Thread {
		@Override
		public void run() {
			if (appInfo.registerDevice()) {
				handler.post(new Runnable() {
					public void run() {
						appInfo.request(lastUrl, new SelnotiaBaseDataCallback(SelnotiaBaseActivity.this), lastArgs);
					}
				});
			} else {
				handler.post(new SelnotiaBaseDismissDialogTask(SelnotiaBaseActivity.this));
			}
		}
	}

	/** Requests as the store's current user; keeps the "error" of the latest answer. */
	public static class AppInfo extends HttpRequest {
		public String error = null;

		public AppInfo(Context context) {
			super(context);
		}

		public UserStore store() {
			return new UserStore(context);
		}

		@Override
		public void request(String url, final JsonCallback callback, Object... keyValues) {
			UserStore store = store();
			Object[] all = new Object[keyValues.length + 4];
			all[0] = "udid";
			all[1] = store.getValue("ibg_udid");
			all[2] = "md5";
			all[3] = store.getValue("safe_md5");
			System.arraycopy(keyValues, 0, all, 4, keyValues.length);
			super.request(url, new JsonCallback() {
				public void onResult(JSONObject json) {
					error = json.optString("error", null);
					if (callback != null) callback.onResult(json);
				}
			}, all);
		}

		/** Blocking: asks for a new device user in place of the current one (registerDevice(String)). */
		public boolean registerDevice() {
			return registerDevice(store().getValue("ibg_udid"));
		}

		/**
		 * Blocking: asks for a new device user and keeps it as the device's own, and as the current
		 * one while the current one is still replaced (no login or other user came meanwhile).
		 */
		public boolean registerDevice(String replaced) {
			UserStore store = store();
			JSONObject json = JsonRequest.post(context.getString(R.string.user_device_reg_url), "device", Build.MODEL);
			if (!json.optBoolean("ret")) return false;
			String udid = json.optString("uid"), md5 = json.optString("md5");
			if (TextUtils.equals(replaced, store.getValue("ibg_udid"))) {
				store.putValue("ibg_udid", udid, "");
				store.putValue("safe_md5", md5, "");
			}
			store.putValue(context.getString(R.string.device_tmp_user_udid), udid, "");
			store.putValue(context.getString(R.string.device_tmp_user_md5), md5, "");
			return true;
		}
	}
}
