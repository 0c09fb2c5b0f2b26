package selnotia.net;

import org.json.JSONObject;

/**
 * Receives the JSON answer of one request, on the main thread. On a network failure the answer
 * is {"ret":false,"connect_failed":true,"msg":...}.
 */
public interface JsonCallback {
	public void onResult(JSONObject json);
}
