// Stand-in backend: the channel screens' lists. Channels are put in with addChannel();
// /pindao/hot/list answers them most followed (user_num) first. Channels with a place (addPlace)
// are answered by /pindao/nearby/list nearest to the sent gps_lng/gps_lat first, with their
// distance in metres, a page ("page" 1-based, "size") at a time. Members put in with addMember()
// (the creator marked both "is_creator" and "creator", as the member lists' readers take it) are
// answered by /pindao/mems for the sent channel id. /bbs/kinds/list pages through all channels
// added, /bbs/kinds/query through those whose name or id holds the sent keyword.
// /pindao/huashuo/create adds a channel (a signed-in uid and a new name needed), its creator (by
// the registered name) as its first member and the channel to the recommended ones, and answers
// its id (a number, as the app's channel links carry it). /pindao/life/list answers the life-service channels put in with addLife().
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PindaoChannelRoutes implements StandInServer.Routes {
    static final List<JSONObject> channels = new ArrayList<JSONObject>();
    static final List<JSONObject> places = new ArrayList<JSONObject>();
    static final Map<String, JSONArray> members = new HashMap<String, JSONArray>();

    public static synchronized void addChannel(String id, String kind, String desc, int userNum) {
        channels.add(new JSONObject(Map.of("id", id, "kind", kind, "desc", desc, "img_id", "", "user_num", userNum)));
    }

    public static synchronized void addPlace(String id, String kind, double lng, double lat) {
        places.add(new JSONObject(Map.of("id", id, "kind", kind, "lng", lng, "lat", lat)));
    }

    public static synchronized void addMember(String pindaoId, String uid, String nick, int role, long createTime, long listenTime) {
        members.computeIfAbsent(pindaoId, k -> new JSONArray()).put(new JSONObject(Map.of("uid", uid, "nick", nick,
                "role", role, "is_creator", role == 1, "creator", role == 1, "create_time", createTime, "listen_time", listenTime)));
    }

    static final JSONArray life = new JSONArray();

    public static synchronized void addLife(String id, String title, String keyword) {
        life.put(new JSONObject(Map.of("id", id, "title", title, "keyword", keyword, "img_id", "")));
    }

    static synchronized JSONArray hot() {
        List<JSONObject> sorted = new ArrayList<JSONObject>(channels);
        sorted.sort((a, b) -> b.optInt("user_num") - a.optInt("user_num"));
        return new JSONArray(sorted);
    }

    static int metres(double lng1, double lat1, double lng2, double lat2) {
        double r = Math.PI / 180, dLat = (lat2 - lat1) * r, dLng = (lng2 - lng1) * r;
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin(dLng / 2), 2);
        return (int) Math.round(6371000 * 2 * Math.asin(Math.sqrt(a)));
    }

    static synchronized JSONArray nearby(double lng, double lat, int page, int size) {
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (JSONObject p : places) {
            all.add(new JSONObject(Map.of("id", p.optString("id"), "kind", p.optString("kind"),
                    "distance", metres(lng, lat, p.optDouble("lng"), p.optDouble("lat")))));
        }
        all.sort((a, b) -> a.optInt("distance") - b.optInt("distance"));
        JSONArray part = new JSONArray();
        for (int i = (page - 1) * size; i >= 0 && i < all.size() && i < page * size; i++) part.put(all.get(i));
        return part;
    }

    static synchronized JSONArray kinds(String keyword, int page, int size) {
        JSONArray part = new JSONArray();
        int n = 0;
        for (JSONObject c : channels) {
            if (keyword != null && !c.optString("kind").contains(keyword) && !c.optString("id").equals(keyword)) continue;
            if (n >= (page - 1) * size && n < page * size) part.put(c);
            n++;
        }
        return part;
    }

    /** A channel id already in use: one the channel store holds. */
    static boolean taken(String id) {
        return LbbsRoutes.channel(id) != null;
    }

    public void register(Map<String, StandInServer.Route> routes) {
        routes.put("/pindao/hot/list", req -> StandInServer.ok().put("list", hot()));
        routes.put("/pindao/nearby/list", req -> {
            if (req.get("gps_lng") == null || req.get("gps_lat") == null) return StandInServer.fail("没有位置");
            return StandInServer.ok().put("list", nearby(req.getDouble("gps_lng", 0), req.getDouble("gps_lat", 0),
                    req.getInt("page", 1), req.getInt("size", 20)));
        });
        routes.put("/bbs/kinds/list", req -> StandInServer.ok().put("list", kinds(null, req.getInt("page", 1), req.getInt("size", 20))));
        routes.put("/bbs/kinds/query", req -> {
            String keyword = req.get("keyword");
            if (keyword == null || keyword.isEmpty()) return StandInServer.fail("请输入关键词");
            return StandInServer.ok().put("list", kinds(keyword, req.getInt("page", 1), req.getInt("size", 20)));
        });
        routes.put("/pindao/huashuo/create", req -> {
            synchronized (PindaoChannelRoutes.class) {
                String uid = req.get("uid", ""), kind = req.get("kind", "").trim();
                if (uid.isEmpty() || uid.equals("0")) return StandInServer.fail("请先登录");
                if (kind.isEmpty()) return StandInServer.fail("频道名称为空");
                for (JSONObject c : channels) if (c.optString("kind").equals(kind)) return StandInServer.fail("频道名称已存在");
                // A number not yet taken: the app's links (cs://频道.id/…//) read only digits as an id.
                int n = channels.size();
                String id;
                do id = String.valueOf(++n); while (taken(id));
                channels.add(new JSONObject(Map.of("id", id, "kind", kind, "desc", req.get("desc", ""),
                        "img_id", req.get("img_id", ""), "user_num", 1)));
                JSONObject creator = DgcShellRoutes.users.get(uid);
                addMember(id, uid, creator != null ? creator.getString("name") : "用户" + uid, 1, System.currentTimeMillis() / 1000, 0);
                PindaoRoutes.addTj(id, req.get("img_id", ""), kind);
                return StandInServer.ok().put("id", id);
            }
        });
        routes.put("/pindao/life/list", req -> {
            synchronized (PindaoChannelRoutes.class) {
                return StandInServer.ok().put("list", new JSONArray(life.toString()));
            }
        });
        routes.put("/pindao/mems", req -> {
            synchronized (PindaoChannelRoutes.class) {
                JSONArray list = members.get(req.get("id", ""));
                if (list == null) return StandInServer.fail("频道不存在");
                return StandInServer.ok().put("list", new JSONArray(list.toString()));
            }
        });
    }
}
