package selnotia.net;

import android.os.AsyncTask;

import org.json.JSONObject;

/**
 * Runs one request: onStart on the calling (main) thread, the POST and the listener's
 * onResponse on a background thread, then onFinish on the main thread. With async off, all three
 * run on the calling thread.
 */
public class RequestTask extends AsyncTask<Void, Void, JSONObject> {
	final String url;
	final Object[] keyValues;
	final HttpRequester.Callback listener;

	public RequestTask(String url, Object[] keyValues, HttpRequester.Callback listener) {
		this.url = url;
		this.keyValues = keyValues;
		this.listener = listener;
	}

	public void start(boolean async) {
		if (async) {
			executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			onPreExecute();
			onPostExecute(doInBackground());
		}
	}

	@Override
	protected void onPreExecute() {
		if (listener != null) listener.onStart();
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		JSONObject json = fetch();
		if (listener != null) {
			try {
				listener.onResponse(json);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		return json;
	}

	/** The answer of the POST; runs on the background thread. */
	protected JSONObject fetch() {
		return JsonRequest.post(url, keyValues);
	}

	@Override
	protected void onPostExecute(JSONObject json) {
		if (listener != null) listener.onFinish(json);
	}
}
