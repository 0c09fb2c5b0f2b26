package selnotia.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import org.json.JSONObject;

import selnotia.storage.InfoDbHelper;
import selnotia.storage.ShuijiDbHelper;

/**
 * Sends key/value requests to the app's addresses (string resources) and reports to one listener:
 * onStart before the request, onResponse with the answer off the main thread, onFinish with the
 * answer on the main thread. A failed connection answers {"ret":false,"connect_failed":true,
 * "msg":...}, and is also shown as a toast unless silent mode is on.
 */
public class HttpRequester {

	/** The listener's three steps; the return values of the two JSON steps are not used. */
	public interface Callback {
		/** Main thread, before the request is sent. */
		public void onStart();

		/** Background thread, with the answer (never null). */
		public boolean onResponse(JSONObject json);

		/** Main thread, after onResponse, with the same answer. */
		public boolean onFinish(JSONObject json);
	}

	public interface RequestListener extends Callback {
	}

	protected Context context = null;

	/** Main-thread handler: listeners post their follow-up work here. */
	public final Handler handler = new Handler(Looper.getMainLooper());

	Callback listener = null;
	boolean async = true;
	boolean silentMode = false;
	boolean cacheable = false;

	InfoDbHelper dbHelper = null;

	public HttpRequester(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/** Shares the given store (an InfoDbHelper is used as it is). */
	public HttpRequester(ShuijiDbHelper db) {
		this(db.getContext());
		if (db instanceof InfoDbHelper) dbHelper = (InfoDbHelper) db;
	}

	public Context getContext() {
		return context;
	}

	/** The app's key-value store, opened on first use. */
	public InfoDbHelper getDbHelper() {
		if (dbHelper == null) dbHelper = new InfoDbHelper(context);
		return dbHelper;
	}

	public void setListener(Callback listener) {
		this.listener = listener;
	}

	public void setCallback(Callback callback) {
		this.listener = callback;
	}

	public void setAsync(boolean async) {
		this.async = async;
	}

	public void setSilentMode(boolean silent) {
		this.silentMode = silent;
	}

	/**
	 * When on, each answer with "ret" true is kept in the store under the address, and a failed
	 * connection answers with the kept one (marked "cached": true) where there is one.
	 */
	public void setCacheable(boolean cacheable) {
		this.cacheable = cacheable;
	}

	public void request(int urlResId, Object... keyValues) {
		request(context.getString(urlResId), keyValues);
	}

	public void request(final String url, Object... keyValues) {
		final InfoDbHelper cache = cacheable ? getDbHelper() : null;
		new RequestTask(url, keyValues, new FailureNotice(listener)) {
			@Override
			protected JSONObject fetch() {
				JSONObject json = super.fetch();
				if (cache == null) return json;
				String key = "request-cache:" + url;
				try {
					if (json.optBoolean("ret")) {
						cache.saveSystemInfo(key, json.toString(), "");
					} else if (json.optBoolean("connect_failed") && cache.getSystemInfoValue(key) != null) {
						return new JSONObject(cache.getSystemInfoValue(key)).put("cached", true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return json;
			}
		}.start(async);
	}

	/** Shows a connection failure as a toast (unless silent), then passes every step on. */
	class FailureNotice implements Callback {
		final Callback target;

		FailureNotice(Callback target) {
			this.target = target;
		}

		public void onStart() {
			if (target != null) target.onStart();
		}

		public boolean onResponse(JSONObject json) {
			return target != null && target.onResponse(json);
		}

		public boolean onFinish(JSONObject json) {
			if (!silentMode && json.optBoolean("connect_failed")) {
				Toast.makeText(context, json.optString("msg"), Toast.LENGTH_SHORT).show();
			}
			return target != null && target.onFinish(json);
		}
	}
}
