// Stand-in backend: friend requests, people search, nearby users, private messages and feeds
// (/sns/friend/req/*, /sns/user/*, /sns/nearby/users, /sns/msg/*, /sns/friends/cnt, /user/feeds*).
// Users are known by the uid they send (plus lat/lng when they ask for nearby users) or through
// addUser(); a registered user (DgcShellRoutes) goes by their registered name and current avatar
// (img_id as tx_id, "0" for none), and people search
// finds every registered user (by uid, name or phone) as well as those known here; accepting a friend request puts both users into FriendsRoutes' lists. Feeds are put
// in with addFeed() (a feed made from a post carries the post's link, "cs").
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SnsRoutes implements StandInServer.Routes {
    static final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
    static final List<JSONObject> requests = new ArrayList<JSONObject>();
    static final List<JSONObject> messages = new ArrayList<JSONObject>();
    static final List<JSONObject> feeds = new ArrayList<JSONObject>();
    static final Map<String, Long> feedsReadAt = new HashMap<String, Long>();
    static int nextId = 1;

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Records a user's name and avatar id (tx_id). */
    public static synchronized JSONObject addUser(String uid, String name, String txId) throws Exception {
        JSONObject u = user(uid);
        u.put("name", name).put("tx_id", txId);
        return u;
    }

    static JSONObject user(String uid) throws Exception {
        JSONObject u = users.get(uid);
        if (u == null) {
            users.put(uid, u = new JSONObject().put("uid", uid).put("name", "用户" + uid).put("tx_id", "0"));
        }
        synchronized (DgcShellRoutes.class) {
            JSONObject registered = DgcShellRoutes.users.get(uid);
            if (registered != null) {
                String img = registered.getString("img_id");
                u.put("name", registered.getString("name")).put("tx_id", img.isEmpty() ? "0" : img);
            }
        }
        return u;
    }

    /** A friend request from one user to another (type 1 net friend, 2 friend); returns its flow_id. */
    public static synchronized String request(String from, String to, int type) throws Exception {
        user(from);
        user(to);
        String id = String.valueOf(nextId++);
        requests.add(new JSONObject().put("flow_id", id).put("from", from).put("to", to)
                .put("type", type).put("time", now()));
        return id;
    }

    /** Adds a feed by uid (fields as /user/feeds lists them); returns its feed_id. */
    public static synchronized String addFeed(String uid, String title, String content, String kind) throws Exception {
        return addFeed(uid, title, content, kind, null);
    }

    /** Adds a feed that links to a page (its cs link, or null for none); returns its feed_id. */
    static synchronized String addFeed(String uid, String title, String content, String kind, String cs) throws Exception {
        JSONObject u = user(uid);
        String id = String.valueOf(nextId++);
        JSONObject feed = new JSONObject().put("feed_id", id).put("uid", uid).put("user_name", u.getString("name"))
                .put("tx_id", u.getString("tx_id")).put("title", title).put("content", content).put("msg", "")
                .put("loc_addr", "").put("kind_id", "0").put("kind", kind).put("save_time", now());
        feeds.add(0, cs == null ? feed : feed.put("cs", cs));
        return id;
    }

    static JSONObject page(List<JSONObject> all, StandInServer.Request req) throws Exception {
        int begin = Math.max(0, req.getInt("begin", 0));
        int len = Math.max(1, req.getInt("plen", 20));
        JSONArray list = new JSONArray();
        for (int i = begin; i < Math.min(all.size(), begin + len); i++) list.put(all.get(i));
        return StandInServer.ok().put("list", list).put("not_have", all.size() == 0);
    }

    static JSONObject person(String uid) throws Exception {
        JSONObject u = user(uid);
        return new JSONObject().put("uid", uid).put("name", u.getString("name")).put("tx_id", u.getString("tx_id"));
    }

    static boolean isFriend(String uid, String other) {
        for (String l : new String[]{FriendsRoutes.GOOD, FriendsRoutes.NET}) {
            for (JSONObject f : FriendsRoutes.friends(l, uid)) if (f.optString("uid").equals(other)) return true;
        }
        return false;
    }

    /** Meters between two positions (haversine). */
    static int meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    JSONObject accept(JSONObject r) throws Exception {
        String from = r.getString("from"), to = r.getString("to");
        String list = r.getInt("type") == 2 ? FriendsRoutes.GOOD : FriendsRoutes.NET;
        String[][] pairs = {{to, from}, {from, to}};
        for (String[] p : pairs) {
            JSONObject f = person(p[1]).put("nick", user(p[1]).getString("name")).put("desc", "")
                    .put("home_addr", "").put("email", "").put("phone", "").put("qq", "").put("short_num", "")
                    .put("gf_new", 0).put("nf_new", 0);
            FriendsRoutes.add(list, p[0], f);
        }
        return r;
    }

    public void register(Map<String, StandInServer.Route> routes) {
        routes.put("/sns/nearby/users", req -> {
            String uid = req.get("uid", "0");
            JSONObject me = user(uid);
            if (req.get("lat", null) != null && req.get("lng", null) != null) {
                me.put("lat", req.getDouble("lat", 0)).put("lng", req.getDouble("lng", 0));
            }
            if (!me.has("lat")) return StandInServer.fail("无法获得您的位置");
            List<JSONObject> near = new ArrayList<JSONObject>();
            for (JSONObject u : users.values()) {
                if (u.getString("uid").equals(uid) || !u.has("lat")) continue;
                near.add(person(u.getString("uid")).put("time", now()).put("distance",
                        meters(me.getDouble("lat"), me.getDouble("lng"), u.getDouble("lat"), u.getDouble("lng"))));
            }
            near.sort((a, b) -> a.optInt("distance") - b.optInt("distance"));
            return page(near, req);
        });
        routes.put("/sns/friend/req/list", req -> {
            List<JSONObject> mine = new ArrayList<JSONObject>();
            for (JSONObject r : requests) {
                if (r.getString("to").equals(req.get("uid", "0"))) {
                    mine.add(person(r.getString("from")).put("flow_id", r.getString("flow_id"))
                            .put("type", r.getInt("type")).put("time", r.getLong("time")));
                }
            }
            return page(mine, req);
        });
        routes.put("/sns/friend/req/handle", req -> {
            String uid = req.get("uid", "0");
            String flowId = req.get("flow_id", ""), from = req.get("from_uid", "");
            int action = req.getInt("action", 0);
            for (JSONObject r : requests) {
                if (r.getString("to").equals(uid) && (r.getString("flow_id").equals(flowId) || r.getString("from").equals(from))) {
                    requests.remove(r);
                    if (action == 1) accept(r);
                    return StandInServer.ok().put("flow_id", r.getString("flow_id")).put("action", action);
                }
            }
            if (action == 1 && !from.isEmpty() && !from.equals(uid) && !isFriend(uid, from)) {
                String id = request(uid, from, req.getInt("type", 1));
                return StandInServer.ok().put("flow_id", id).put("action", action).put("sent", true);
            }
            return StandInServer.fail("没有该好友请求");
        });
        routes.put("/sns/user/list", req -> {
            List<JSONObject> asking = new ArrayList<JSONObject>();
            for (JSONObject r : requests) {
                if (r.getString("to").equals(req.get("uid", "0"))) asking.add(person(r.getString("from")));
            }
            return page(asking, req);
        });
        routes.put("/sns/user/search", req -> {
            String key = req.get("key", "");
            List<JSONObject> found = new ArrayList<JSONObject>();
            // Every registered user (DgcShellRoutes) and every user known here.
            java.util.Set<String> ids = new java.util.LinkedHashSet<String>(DgcShellRoutes.users.keySet());
            ids.addAll(users.keySet());
            for (String id : ids) {
                JSONObject u = person(id), registered = DgcShellRoutes.users.get(id);
                boolean phone = registered != null && !key.isEmpty() && registered.getString("phone").equals(key);
                if (!id.equals(req.get("uid", "0")) && (id.equals(key) || phone || u.getString("name").contains(key))) found.add(u);
            }
            return page(found, req);
        });
        routes.put("/sns/friends/cnt", req -> counts(req.get("uid", "0")));
        routes.put("/sns/msg/send", req -> {
            String uid = req.get("uid", ""), to = req.get("to_uid", "");
            String msg = req.get("msg", "");
            if (uid.isEmpty() || to.isEmpty()) return StandInServer.fail("没有登录");
            if (msg.isEmpty()) return StandInServer.fail("消息不能为空");
            user(uid);
            user(to);
            String id = String.valueOf(nextId++);
            messages.add(new JSONObject().put("msg_id", id).put("from", uid).put("to", to)
                    .put("type", req.get("type", "text")).put("msg", msg).put("duration", req.getInt("duration", 0))
                    .put("time", now()).put("read", false));
            return StandInServer.ok().put("msg_id", id);
        });
        routes.put("/sns/msg/talk", req -> {
            String uid = req.get("uid", "0"), other = req.get("to_uid", "");
            JSONArray list = new JSONArray();
            for (JSONObject m : messages) {
                boolean mine = m.getString("from").equals(uid) && m.getString("to").equals(other);
                boolean theirs = m.getString("from").equals(other) && m.getString("to").equals(uid);
                if (!mine && !theirs) continue;
                if (theirs) m.put("read", true);
                list.put(person(m.getString("from")).put("msg_id", m.getString("msg_id")).put("msg", m.getString("msg"))
                        .put("type", m.getString("type")).put("duration", m.getInt("duration")).put("time", m.getLong("time")));
            }
            return StandInServer.ok().put("list", list);
        });
        routes.put("/sns/msg/list", req -> page(conversations(req.get("uid", "0")), req));
        routes.put("/user/feeds", req -> {
            String uid = req.get("uid", "0");
            int kind = req.getInt("feed_id", 1);
            List<JSONObject> shown = new ArrayList<JSONObject>();
            for (JSONObject f : feeds) {
                String author = f.getString("uid");
                if (kind == 3 || (kind == 2 && author.equals(uid)) || (kind == 1 && isFriend(uid, author))) shown.add(f);
            }
            if (kind == 1 && req.getInt("begin", 0) == 0) feedsReadAt.put(uid, now());
            return page(shown, req);
        });
        routes.put("/user/feeds/unread", req -> {
            String uid = req.get("uid", "0");
            long since = feedsReadAt.containsKey(uid) ? feedsReadAt.get(uid) : 0;
            int cnt = 0;
            for (JSONObject f : feeds) if (isFriend(uid, f.getString("uid")) && f.getLong("save_time") > since) cnt++;
            return StandInServer.ok().put("cnt", cnt);
        });
    }

    /** uid's conversations, newest first: the other user, the last message and the unread count. */
    /** uid's friends in each list, conversations, unread messages and pending friend requests. */
    static synchronized JSONObject counts(String uid) throws Exception {
        int req_ = 0, unread = 0;
        for (JSONObject r : requests) if (r.getString("to").equals(uid)) req_++;
        for (JSONObject m : messages) if (m.getString("to").equals(uid) && !m.getBoolean("read")) unread++;
        return StandInServer.ok().put("good", FriendsRoutes.friends(FriendsRoutes.GOOD, uid).size())
                .put("net", FriendsRoutes.friends(FriendsRoutes.NET, uid).size())
                .put("unknown", FriendsRoutes.friends(FriendsRoutes.UNKNOWN, uid).size())
                .put("msg", conversations(uid).size()).put("msg_new", unread).put("req", req_);
    }

    static List<JSONObject> conversations(String uid) throws Exception {
        Map<String, JSONObject> byOther = new LinkedHashMap<String, JSONObject>();
        for (JSONObject m : messages) {
            boolean sent = m.getString("from").equals(uid);
            if (!sent && !m.getString("to").equals(uid)) continue;
            String other = sent ? m.getString("to") : m.getString("from");
            JSONObject c = byOther.remove(other);
            int unread = c != null ? c.getInt("unread") : 0;
            if (!sent && !m.getBoolean("read")) unread++;
            byOther.put(other, person(other).put("msg", m.getString("msg")).put("type", m.getString("type"))
                    .put("duration", m.getInt("duration")).put("time", m.getLong("time")).put("unread", unread));
        }
        List<JSONObject> list = new ArrayList<JSONObject>(byOther.values());
        java.util.Collections.reverse(list);
        return list;
    }
}
