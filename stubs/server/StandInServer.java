// Stand-in for the app's backend, which can't be had: a small HTTP server (the JDK's
// com.sun.net.httpserver) on 127.0.0.1:18080, the address the *_url string resources point at.
// Data lives in memory in the handler classes listed in Registry; answers are JSON computed from
// what was sent. start() is idempotent: call it from every test and from the start example.
//
// Waiting for requests in a Robolectric test (requests run as AsyncTasks):
//   PausedExecutorService background = new PausedExecutorService();   // org.robolectric.android.util.concurrent
//   ShadowPausedAsyncTask.overrideExecutor(background);                 // in @Before, with StandInServer.start()
//   ... click / start the screen ...
//   background.runAll();                         // sends the queued requests, runs onResponse, waits
//   shadowOf(Looper.getMainLooper()).idle();     // delivers onFinish / JsonCallback.onResult
// Repeat the last two lines while a result starts further requests.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public final class StandInServer {
    public static final int PORT = 18080;
    static final String KEY = "selnotia.standin.server";

    /** One address's answer. */
    public interface Route {
        Object answer(Request request) throws Exception;
    }

    /** A handler class: registers its addresses (paths such as "/sysmsg/list"). */
    public interface Routes {
        void register(Map<String, Route> routes);
    }

    static Dispatcher dispatcher;

    /**
     * Starts the server once per JVM. The server lives in the system properties, so a test run
     * in another class loader (Robolectric sandbox) reuses it and points it at its own handlers.
     */
    public static synchronized void start() {
        if (dispatcher == null) {
            dispatcher = new Dispatcher();
            for (Routes r : Registry.ALL) r.register(dispatcher.routes);
        }
        try {
            HttpServer server = (HttpServer) System.getProperties().get(KEY);
            if (server == null) {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
                server.createContext("/", new Forward());
                server.start();
                System.getProperties().put(KEY, server);
            }
            System.getProperties().put(KEY + ".handler", dispatcher);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("stand-in server can't listen on " + PORT, e);
        }
    }

    /** Sends each exchange to the handler of the class loader that called start() last. */
    static class Forward implements HttpHandler {
        public void handle(HttpExchange ex) throws java.io.IOException {
            ((HttpHandler) System.getProperties().get(KEY + ".handler")).handle(ex);
        }
    }

    static class Dispatcher implements HttpHandler {
        final Map<String, Route> routes = new HashMap<String, Route>();

        public void handle(HttpExchange ex) throws java.io.IOException {
            String path = ex.getRequestURI().getPath();
            Route route = routes.get(path);
            int code = 200;
            String body;
            Object answer = null;
            try {
                if (route == null) {
                    code = 404;
                    body = fail("no handler for " + path).toString();
                } else {
                    Request req = new Request(path, ex.getRequestHeaders().getFirst("Content-Type"),
                            ex.getRequestURI().getRawQuery(), readAll(ex.getRequestBody()));
                    synchronized (StandInServer.class) {
                        answer = route.answer(req);
                        body = String.valueOf(answer);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                code = 500;
                body = fail(e.toString()).toString();
            }
            // A byte[] answer (an image) is sent as it is.
            byte[] out = answer instanceof byte[] ? (byte[]) answer : body.getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/octet-stream" : "application/json; charset=UTF-8");
            ex.sendResponseHeaders(code, out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        }
    }

    /** {"ret":true} */
    public static JSONObject ok() {
        return new JSONObject(Map.of("ret", true));
    }

    /** {"ret":false,"msg":msg} */
    public static JSONObject fail(String msg) {
        return new JSONObject(Map.of("ret", false, "msg", msg));
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0;) buf.write(b, 0, n);
        return buf.toByteArray();
    }

    /** The fields of one request: query string, form body or multipart body. */
    public static class Request {
        public final String path;
        final Map<String, String> fields = new HashMap<String, String>();
        final Map<String, byte[]> files = new HashMap<String, byte[]>();

        Request(String path, String contentType, String query, byte[] body) throws java.io.IOException {
            this.path = path;
            parseForm(query);
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                parseMultipart(contentType.substring(contentType.indexOf("boundary=") + 9), body);
            } else {
                parseForm(new String(body, "UTF-8"));
            }
        }

        void parseForm(String s) throws java.io.IOException {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) continue;
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        void parseMultipart(String boundary, byte[] body) throws java.io.IOException {
            String text = new String(body, "ISO-8859-1");
            for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                int name = part.indexOf("name=\"");
                if (head < 0 || name < 0 || name > head) continue;
                String key = part.substring(name + 6, part.indexOf('"', name + 6));
                byte[] value = part.substring(head + 4, Math.max(head + 4, part.length() - 2)).getBytes("ISO-8859-1");
                if (part.substring(0, head).contains("filename=")) files.put(key, value);
                else fields.put(key, new String(value, "UTF-8"));
            }
        }

        /** The field's value, or null when it was not sent. */
        public String get(String name) {
            return fields.get(name);
        }

        public String get(String name, String fallback) {
            String v = fields.get(name);
            return v == null || v.isEmpty() ? fallback : v;
        }

        public int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(fields.get(name));
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        public double getDouble(String name, double fallback) {
            try {
                return Double.parseDouble(fields.get(name));
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        /** An uploaded file's bytes, or null. */
        public byte[] file(String name) {
            return files.get(name);
        }
    }
}
