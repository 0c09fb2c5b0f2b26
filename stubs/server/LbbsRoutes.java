// Stand-in backend for a channel's pages (lbbs): the channel info shown on its first tab (name,
// intro, sub-channels, links, cards, users) and its members a page at a time, each with its part
// ("pm") and the asker's (uid) at the top. Data in memory: channels by kind_id, each with its
// members (the first of channel 1 its creator).
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class LbbsRoutes implements StandInServer.Routes {
    static final Map<String, JSONObject> channels = new HashMap<String, JSONObject>();
    static final Map<String, JSONArray> members = new HashMap<String, JSONArray>();

    static {
        try {
            channels.put("1", new JSONObject().put("name", "西湖").put("intro", "西湖边的事")
                    .put("kinds", new JSONArray().put(new JSONObject().put("kind_id", "11").put("name", "断桥")))
                    .put("portals", new JSONArray().put(new JSONObject().put("title", "游船时刻").put("url", "cs://频道.11/断桥//")))
                    .put("cards", new JSONArray().put(new JSONObject().put("name", "西湖一日游")))
                    .put("users", new JSONArray().put(new JSONObject().put("uid", "u1").put("name", "小杭"))));
            JSONArray list = new JSONArray();
            for (int i = 1; i <= 25; i++) {
                list.put(new JSONObject().put("uid", "m" + i).put("name", "道友" + i).put("distance", i * 100)
                        .put("tx_id", "").put("save_time", 1700000000L + i).put("jia_time", 1700000000L + i));
            }
            list.getJSONObject(0).put("creator", true).put("create_time", 1700000000L);
            members.put("1", list);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Puts in a channel with no kinds, links, cards or users yet. */
    public static void addChannel(String id, String name, String intro) throws Exception {
        synchronized (channels) {
            channels.put(id, new JSONObject().put("name", name).put("intro", intro).put("kinds", new JSONArray())
                    .put("portals", new JSONArray()).put("cards", new JSONArray()).put("users", new JSONArray()));
        }
    }

    /** A member's part as the member lists give it ("pm"): 1 the creator, 2 a manager, -1 neither. */
    static int part(JSONObject member) {
        return member.optBoolean("creator") ? 1 : member.optInt("role") == 1 ? 2 : -1;
    }

    public void register(Map<String, StandInServer.Route> routes) {
        routes.put("/lbbs/pindao/info", new StandInServer.Route() {
            public Object answer(StandInServer.Request req) throws Exception {
                JSONObject c = channels.get(req.get("kind_id", ""));
                if (c == null) return StandInServer.fail("频道不存在");
                JSONObject ret = new JSONObject(c.toString());
                // pm: the asking user's part in the channel (as the member lists give it); linked
                // channels (LbbsNetPdRoutes) follow the channel's own kinds.
                JSONArray mems = members.get(req.get("kind_id", ""));
                for (int i = 0; mems != null && i < mems.length(); i++) {
                    if (mems.getJSONObject(i).getString("uid").equals(req.get("uid", ""))) ret.put("pm", part(mems.getJSONObject(i)));
                }
                JSONArray linked = LbbsNetPdRoutes.list(req.get("kind_id", ""));
                for (int i = 0; i < linked.length(); i++) {
                    JSONObject l = linked.getJSONObject(i);
                    ret.getJSONArray("kinds").put(new JSONObject().put("kind_id", l.get("id")).put("name", l.get("kind")).put("img_id", l.get("img_id")));
                }
                return ret.put("ret", true);
            }
        });
        routes.put("/lbbs/lbs/posts", new StandInServer.Route() {
            public Object answer(StandInServer.Request req) throws Exception {
                // Every post with a position, nearest first, one page of page_size; distance in metres.
                final double lat = req.getDouble("gps_lat", 0), lng = req.getDouble("gps_lng", 0);
                java.util.List<JSONObject> near = new java.util.ArrayList<JSONObject>();
                synchronized (DgcShellRoutes.posts) {
                    for (int i = 0; i < DgcShellRoutes.posts.length(); i++) {
                        JSONObject p = new JSONObject(DgcShellRoutes.posts.getJSONObject(i).toString());
                        if (!p.has("gps_lat")) continue;
                        double dLat = (p.getDouble("gps_lat") - lat) * 111000, dLng = (p.getDouble("gps_lng") - lng) * 111000 * Math.cos(Math.toRadians(lat));
                        near.add(p.put("distance", Math.sqrt(dLat * dLat + dLng * dLng)));
                    }
                }
                near.sort((a, b) -> Double.compare(a.optDouble("distance"), b.optDouble("distance")));
                int page = req.getInt("page", 0), size = req.getInt("page_size", 20);
                JSONArray list = new JSONArray();
                for (int i = page * size; i < Math.min(near.size(), (page + 1) * size); i++) list.put(near.get(i));
                return StandInServer.ok().put("list", list);
            }
        });
        routes.put("/lbbs/pindao/edit", new StandInServer.Route() {
            public Object answer(StandInServer.Request req) throws Exception {
                JSONObject c = channels.get(req.get("kind_id", ""));
                if (c == null) return StandInServer.fail("频道不存在");
                String name = req.get("name", "").trim();
                if (name.isEmpty()) return StandInServer.fail("频道名称不能为空");
                synchronized (channels) {
                    c.put("name", name).put("intro", req.get("intro", "")).put("address", req.get("address", ""))
                            .put("is_public", req.getInt("is_public", 0) == 1).put("need_check", req.getInt("need_check", 0) == 1)
                            .put("gps_lat", req.getDouble("gps_lat", 0)).put("gps_lng", req.getDouble("gps_lng", 0));
                }
                return StandInServer.ok();
            }
        });
        routes.put("/pindao/manager/set", new StandInServer.Route() {
            public Object answer(StandInServer.Request req) throws Exception {
                // Makes a member of the channel one of its managers.
                JSONArray all = members.get(req.get("kind_id", ""));
                if (all == null) return StandInServer.fail("频道不存在");
                String uid = req.get("uid", "");
                for (int i = 0; i < all.length(); i++) {
                    if (all.getJSONObject(i).getString("uid").equals(uid)) {
                        all.getJSONObject(i).put("role", 1);
                        return StandInServer.ok();
                    }
                }
                return StandInServer.fail("该用户不是频道道友");
            }
        });
        routes.put("/lbbs/pindao/mems", new StandInServer.Route() {
            public Object answer(StandInServer.Request req) throws Exception {
                JSONArray all = members.get(req.get("kind_id", ""));
                if (all == null) return StandInServer.fail("频道不存在");
                String keyword = req.get("keyword", "");
                if (!keyword.isEmpty()) {
                    JSONArray found = new JSONArray();
                    for (int i = 0; i < all.length(); i++) {
                        if (all.getJSONObject(i).getString("name").contains(keyword)) found.put(all.get(i));
                    }
                    all = found;
                }
                int page = req.getInt("page", 0), size = req.getInt("page_size", 20), pm = -1;
                JSONArray list = new JSONArray();
                for (int i = page * size; i < Math.min(all.length(), (page + 1) * size); i++) list.put(new JSONObject(all.get(i).toString()).put("pm", part(all.getJSONObject(i))));
                JSONArray everyone = members.get(req.get("kind_id", ""));
                for (int i = 0; i < everyone.length(); i++) if (everyone.getJSONObject(i).getString("uid").equals(req.get("uid", ""))) pm = part(everyone.getJSONObject(i));
                if (list.length() == 0 && page > 0) return StandInServer.fail("没有更多了").put("not_have", true);
                return StandInServer.ok().put("list", list).put("not_have", false).put("pm", pm);
            }
        });
    }
}
