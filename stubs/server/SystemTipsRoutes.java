// Stand-in backend: the system tip (announcement) newer than the version the app has seen
// (/remote/hx/tips). Tips are published with publish().
package server;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SystemTipsRoutes implements StandInServer.Routes {
    static final List<JSONObject> tips = new ArrayList<JSONObject>();

    /** Publishes a tip that stays current for expireSeconds; returns its version. */
    public static synchronized long publish(String title, String content, long expireSeconds) {
        long ver = tips.size() + 1;
        tips.add(new JSONObject(Map.of("tip_id", "tip" + ver, "title", title, "content", content, "ver", ver,
                "save_time_i", System.currentTimeMillis() / 1000, "expire_time", expireSeconds)));
        return ver;
    }

    public void register(Map<String, StandInServer.Route> routes) {
        routes.put("/remote/hx/tips", req -> {
            long seen = (long) req.getDouble("ver", 0);
            if (tips.isEmpty() || tips.get(tips.size() - 1).getLong("ver") <= seen) {
                return StandInServer.fail("没有新的公告");
            }
            return new JSONObject(tips.get(tips.size() - 1).toString()).put("ret", true);
        });
    }
}
