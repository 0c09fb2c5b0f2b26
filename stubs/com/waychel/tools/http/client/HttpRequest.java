// Stand-in for the com.waychel.tools library's HttpRequest: one blocking GET or POST of
// RequestParams (form-encoded, or multipart when files are added) that returns the body text.
package com.waychel.tools.http.client;

import com.waychel.tools.exception.HttpException;
import com.waychel.tools.http.RequestParams;
import com.waychel.tools.http.ResponseInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HttpRequest {
    public enum HttpMethod { GET, POST }

    /** Upload progress: bytes sent of total. */
    public interface ProgressListener {
        void onProgress(long total, long current);
    }

    final HttpMethod method;
    final String url;
    final RequestParams params;

    public HttpRequest(HttpMethod method, String url, RequestParams params) {
        this.method = method;
        this.url = url;
        this.params = params != null ? params : new RequestParams();
    }

    public ResponseInfo<String> execute(ProgressListener progress) throws HttpException {
        try {
            String query = encode();
            boolean multipart = method == HttpMethod.POST && !params.getFiles().isEmpty();
            String target = method == HttpMethod.GET && query.length() > 0 ? url + (url.contains("?") ? "&" : "?") + query : url;
            HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod(method.name());
            if (method == HttpMethod.POST) {
                conn.setDoOutput(true);
                byte[] body;
                String boundary = "----wt" + System.nanoTime();
                if (multipart) {
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    body = multipartBody(boundary);
                } else {
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    body = query.getBytes("UTF-8");
                }
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                for (int off = 0; off < body.length; off += 8192) {
                    int n = Math.min(8192, body.length - off);
                    out.write(body, off, n);
                    if (progress != null && multipart) progress.onProgress(body.length, off + n);
                }
                out.close();
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                conn.disconnect();
                throw new HttpException(code, "HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            String text = new String(readAll(in), "UTF-8");
            in.close();
            conn.disconnect();
            return new ResponseInfo<String>(code, text);
        } catch (java.io.IOException e) {
            throw new HttpException("网络连接失败：" + e.getMessage(), e);
        }
    }

    String encode() throws java.io.UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (String[] f : params.getFields()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(f[0], "UTF-8")).append('=').append(URLEncoder.encode(f[1], "UTF-8"));
        }
        return sb.toString();
    }

    byte[] multipartBody(String boundary) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String[] f : params.getFields()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"\r\n\r\n" + f[1] + "\r\n").getBytes("UTF-8"));
        }
        for (Object[] f : params.getFiles()) {
            File file = (File) f[1];
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"; filename=\""
                    + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            FileInputStream in = new FileInputStream(file);
            out.write(readAll(in));
            in.close();
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        return out.toByteArray();
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0;) buf.write(b, 0, n);
        return buf.toByteArray();
    }
}
