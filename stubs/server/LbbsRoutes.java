// Stand-in backend for a channel's pages (lbbs): the channel info shown on its first tab (name,
// intro, sub-channels, links, cards, users) and its members a page at a time, each with its part
// ("pm") and the asker's (uid) at the top. Channels and their members are PindaoChannelRoutes' (one
// store, so news, linked and newly created channels open too); sample channel "1" (which holds
// the sample post 1002, and its sub-channel "11" the sample posts 1001 and 1003) has 25 members,
// the first its creator, and they and its card user are users (DgcShellRoutes); the creator's good
// and pinned posts are among DgcShellRoutes.posts. Only the
// channel's creator or managers (phone_uid) give or take the manager role. Member mN logs in
// with phone 136000000NN and password 123456.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

public class LbbsRoutes implements StandInServer.Routes {
    static final Map<String, JSONArray> members = PindaoChannelRoutes.members;

    static {
        try {
            PindaoChannelRoutes.addChannel("1", "西湖", "西湖边的事", 1);
            PindaoChannelRoutes.addChannel("11", "断桥", "", 0);
            channel("1").put("kinds", new JSONArray().put(new JSONObject().put("kind_id", "11").put("name", "断桥")))
                    .put("portals", new JSONArray().put(new JSONObject().put("title", "游船时刻").put("url", "cs://频道.11/断桥//")))
                    .put("cards", new JSONArray().put(new JSONObject().put("name", "西湖一日游")))
                    .put("users", new JSONArray().put(new JSONObject().put("uid", "u1").put("name", "小杭")));
            addUser("u1", "小杭", "");
            for (int i = 1; i <= 25; i++) {
                PindaoChannelRoutes.addMember("1", "m" + i, "道友" + i, i == 1 ? 1 : 0, 1700000000L + i, 1700000000L + i);
                members.get("1").getJSONObject(i - 1).put("name", "道友" + i).put("distance", i * 100)
                        .put("tx_id", "").put("save_time", 1700000000L + i).put("jia_time", 1700000000L + i);
                addUser("m" + i, "道友" + i, String.format("136%08d", i));
            }
            // A good and a pinned post of the creator.
            synchronized (DgcShellRoutes.posts) {
                DgcShellRoutes.posts.put(new JSONObject().put("post_id", "8001").put("uid", "m1").put("kind_id", "1")
                        .put("subject", "西湖十景全攻略").put("simple", "十景一日走完的路线").put("audio_id", "0")
                        .put("good", true).put("create_time", 1700000100L));
                DgcShellRoutes.posts.put(new JSONObject().put("post_id", "8002").put("uid", "m1").put("kind_id", "1")
                        .put("subject", "频道须知").put("simple", "发帖请注明地点").put("audio_id", "0")
                        .put("top_flag", 1).put("create_time", 1700000200L));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static void addUser(String uid, String name, String phone) throws Exception {
        synchronized (DgcShellRoutes.class) {
            DgcShellRoutes.users.put(uid, new JSONObject().put("uid", uid).put("phone", phone).put("password", phone.isEmpty() ? "" : "123456")
                    .put("name", name).put("token", UUID.randomUUID().toString()).put("img_id", ""));
        }
    }

    /** The channel with this id (PindaoChannelRoutes' store), or null. */
    static JSONObject channel(String id) {
        return LbbsNetPdRoutes.channel(id);
    }

    /** Puts in a channel with no kinds, links, cards or users yet. */
    public static void addChannel(String id, String name, String intro) throws Exception {
        PindaoChannelRoutes.addChannel(id, name, intro, 0);
    }

    /** The sender (phone_uid) is the creator or a manager of the channel whose members these are. */
    static boolean byManager(JSONArray all, StandInServer.Request req) throws Exception {
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("uid").equals(req.get("phone_uid", "")) && part(all.getJSONObject(i)) > 0) return true;
        }
        return false;
    }

    /** A member's part as the member lists give it ("pm"): 1 the creator, 2 a manager, -1 neither. */
    static int part(JSONObject member) {
        return member.optBoolean("creator") || member.optBoolean("is_creator") ? 1 : member.optInt("role") == 1 ? 2 : -1;
    }

    public void register(Map<String, StandInServer.Route> routes) {
        routes.put("/lbbs/pindao/info", new StandInServer.Route() {
            public Object answer(StandInServer.Request req) throws Exception {
                JSONObject c = channel(req.get("kind_id", ""));
                if (c == null) return StandInServer.fail("频道不存在");
                JSONObject ret = new JSONObject(c.toString()).put("name", c.optString("kind")).put("intro", c.optString("desc"));
                for (String k : new String[]{"kinds", "portals", "cards", "users"}) if (!ret.has(k)) ret.put(k, new JSONArray());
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
                        near.add(p.put("distance", Math.sqrt(dLat * dLat + dLng * dLng)).put("user_name", LbbsPostRoutes.name(p.optString("uid"))));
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
                JSONObject c = channel(req.get("kind_id", ""));
                if (c == null) return StandInServer.fail("频道不存在");
                String name = req.get("name", "").trim();
                if (name.isEmpty()) return StandInServer.fail("频道名称不能为空");
                synchronized (PindaoChannelRoutes.class) {
                    c.put("kind", name).put("desc", req.get("intro", "")).put("address", req.get("address", ""))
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
                if (!byManager(all, req)) return StandInServer.fail("没有设置管理员的权限");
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
                        if (all.getJSONObject(i).optString("nick").contains(keyword)) found.put(all.get(i));
                    }
                    all = found;
                }
                int page = req.getInt("page", 0), size = req.getInt("page_size", 20), pm = -1;
                JSONArray list = new JSONArray();
                for (int i = page * size; i < Math.min(all.length(), (page + 1) * size); i++) {
                    String name = LbbsPostRoutes.name(all.getJSONObject(i).getString("uid"));
                    JSONObject m = all.getJSONObject(i);
                    list.put(new JSONObject(m.toString()).put("pm", part(m)).put("name", name.isEmpty() ? m.optString("nick") : name)
                            .put("distance", m.optLong("distance", 0)).put("tx_id", m.optString("tx_id", "")));
                }
                JSONArray everyone = members.get(req.get("kind_id", ""));
                for (int i = 0; i < everyone.length(); i++) if (everyone.getJSONObject(i).getString("uid").equals(req.get("uid", ""))) pm = part(everyone.getJSONObject(i));
                if (list.length() == 0 && page > 0) return StandInServer.fail("没有更多了").put("not_have", true);
                return StandInServer.ok().put("list", list).put("not_have", false).put("pm", pm);
            }
        });
    }
}
