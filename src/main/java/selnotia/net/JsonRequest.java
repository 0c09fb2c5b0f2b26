package selnotia.net;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * One blocking POST of key/value pairs to an address, its answer read as a JSON object.
 * Network and parse failures come back as a JSON object with "ret" false and a "msg".
 */
public class JsonRequest {
	public static int TIMEOUT = 15000;

	/** keyValues: key1, value1, key2, value2 ...; a null value is sent as an empty string. */
	public static String encode(Object... keyValues) {
		StringBuilder sb = new StringBuilder();
		try {
			for (int i = 0; keyValues != null && i + 1 < keyValues.length; i += 2) {
				if (sb.length() > 0) sb.append('&');
				sb.append(URLEncoder.encode(String.valueOf(keyValues[i]), "UTF-8")).append('=');
				if (keyValues[i + 1] != null) sb.append(URLEncoder.encode(String.valueOf(keyValues[i + 1]), "UTF-8"));
			}
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	public static JSONObject post(String url, Object... keyValues) {
		String text;
		try {
			text = postText(url, encode(keyValues));
		} catch (Exception e) {
			return failure("connect_failed", "网络连接失败：" + e.getMessage());
		}
		try {
			return new JSONObject(text);
		} catch (Exception e) {
			return failure("parse_failed", "数据格式错误");
		}
	}

	/** Posts the form body; an HTTP status other than 200 throws. */
	public static String postText(String url, String body) throws java.io.IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new java.io.IOException("HTTP " + code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;) buf.write(b, 0, n);
			in.close();
			return buf.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	static JSONObject failure(String flag, String msg) {
		JSONObject json = new JSONObject();
		try {
			json.put("ret", false);
			json.put(flag, true);
			json.put("msg", msg);
		} catch (Exception e) {
		}
		return json;
	}
}
