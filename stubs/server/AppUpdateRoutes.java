// Stand-in backend: the newest published version of each app kind (/app/update). Versions are
// published with publish().
package server;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class AppUpdateRoutes implements StandInServer.Routes {
    static final Map<String, JSONObject> latest = new HashMap<String, JSONObject>();

    public static synchronized void publish(String kind, int ver, String url, String info) {
        latest.put(kind, new JSONObject(Map.of("kind", kind, "ver", ver, "url", url, "update_info", info)));
    }

    public void register(Map<String, StandInServer.Route> routes) {
        routes.put("/app/update", req -> {
            String kind = req.get("kind", "");
            JSONObject v = latest.get(kind);
            JSONObject answer = StandInServer.ok().put("kind", kind);
            if (v == null || v.getInt("ver") <= req.getInt("ver", 0)) {
                return answer.put("update", false).put("ver", req.getInt("ver", 0));
            }
            return answer.put("update", true).put("ver", v.getInt("ver")).put("url", v.getString("url"))
                    .put("update_info", v.getString("update_info"));
        });
    }
}
