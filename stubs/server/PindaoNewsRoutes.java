// Stand-in backend: channel news and the add-channel groups. /pindao/news answers, for each
// channel id in the sent "ids" (a JSON array) that was added with PindaoChannelRoutes.addChannel,
// its name, image and the counts put in with addNews (new posts "cnt", followed users' "fcnt"),
// plus its distance in metres when it has a place and gps_lng/gps_lat were sent.
// /pindao/tab/list answers the groups put in with addTab, each with its channels.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class PindaoNewsRoutes implements StandInServer.Routes {
    static final Map<String, int[]> news = new LinkedHashMap<String, int[]>();
    static final Map<String, JSONArray> tabs = new LinkedHashMap<String, JSONArray>();

    public static synchronized void addNews(String id, int cnt, int fcnt) {
        news.put(id, new int[]{cnt, fcnt});
    }

    public static synchronized void addTab(String group, String channelId) {
        tabs.computeIfAbsent(group, k -> new JSONArray()).put(channelId);
    }

    static JSONObject channel(String id) {
        synchronized (PindaoChannelRoutes.class) {
            for (JSONObject c : PindaoChannelRoutes.channels) if (c.optString("id").equals(id)) return c;
        }
        return null;
    }

    public void register(Map<String, StandInServer.Route> routes) {
        routes.put("/pindao/news", req -> {
            JSONArray ids = new JSONArray(req.get("ids", "[]"));
            JSONArray list = new JSONArray();
            for (int i = 0; i < ids.length(); i++) {
                JSONObject c = channel(ids.optString(i));
                if (c == null) continue;
                int[] n;
                synchronized (PindaoNewsRoutes.class) {
                    n = news.getOrDefault(c.getString("id"), new int[2]);
                }
                JSONObject item = new JSONObject().put("kind_id", c.getString("id")).put("title", c.getString("kind"))
                        .put("img_id", c.optString("img_id")).put("cnt", n[0]).put("fcnt", n[1]);
                synchronized (PindaoChannelRoutes.class) {
                    for (JSONObject p : PindaoChannelRoutes.places) {
                        if (p.optString("id").equals(c.getString("id")) && req.get("gps_lng", null) != null && req.get("gps_lat", null) != null) {
                            item.put("distance", PindaoChannelRoutes.metres(req.getDouble("gps_lng", 0), req.getDouble("gps_lat", 0),
                                    p.optDouble("lng"), p.optDouble("lat")));
                        }
                    }
                }
                list.put(item);
            }
            return StandInServer.ok().put("list", list);
        });
        routes.put("/pindao/tab/list", req -> {
            JSONArray groups = new JSONArray();
            synchronized (PindaoNewsRoutes.class) {
                for (Map.Entry<String, JSONArray> e : tabs.entrySet()) {
                    JSONArray items = new JSONArray();
                    for (int i = 0; i < e.getValue().length(); i++) {
                        JSONObject c = channel(e.getValue().getString(i));
                        if (c != null) items.put(new JSONObject().put("id", c.getString("id")).put("kind", "huashuo_pd")
                                .put("title", c.getString("kind")).put("img_id", c.optString("img_id")).put("desc", c.optString("desc")));
                    }
                    groups.put(new JSONObject().put("title", e.getKey()).put("list", items));
                }
            }
            return StandInServer.ok().put("list", groups);
        });
    }
}
