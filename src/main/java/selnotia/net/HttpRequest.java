package selnotia.net;

import android.content.Context;

import org.json.JSONObject;

import selnotia.storage.InfoDbHelper;
import selnotia.storage.ShuijiDbHelper;

/**
 * One-shot requests whose answer goes to a JsonCallback on the main thread; the POST itself runs
 * off the main thread.
 */
public class HttpRequest {
	protected Context context = null;

	public HttpRequest(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	InfoDbHelper db = null;

	/** Shares the given store (an InfoDbHelper is used as it is). */
	public HttpRequest(ShuijiDbHelper db) {
		this(db.getContext());
		if (db instanceof InfoDbHelper) this.db = (InfoDbHelper) db;
	}

	public Context getContext() {
		return context;
	}

	/** The app's key-value store, opened on first use. */
	public InfoDbHelper getDb() {
		if (db == null) db = new InfoDbHelper(context);
		return db;
	}

	public void request(int urlResId, JsonCallback callback, Object... keyValues) {
		request(context.getString(urlResId), callback, keyValues);
	}

	public void request(String url, JsonCallback callback, Object... keyValues) {
		new RequestTask(url, keyValues, new CallbackStep(callback)).start(true);
	}

	/** The same as request: sends the pairs and hands the answer to callback. */
	public void send(int urlResId, JsonCallback callback, Object... keyValues) {
		request(urlResId, callback, keyValues);
	}

	static class CallbackStep implements HttpRequester.Callback {
		final JsonCallback callback;

		CallbackStep(JsonCallback callback) {
			this.callback = callback;
		}

		public void onStart() {
		}

		public boolean onResponse(JSONObject json) {
			return false;
		}

		public boolean onFinish(JSONObject json) {
			if (callback != null) callback.onResult(json);
			return true;
		}
	}
}
