// Stand-in backend: the app shell's addresses (com.eltevio.dgc): register, login (by password and
// by token), app info, avatar upload and change, the home's hot tabs and posts, the personal page,
// the activities list, a section's posts and the user status poll. Users live in memory; one
// sample user ("1", phone 13800000001, password 123456) owns the sample posts and activities;
// users 2-5 (no login) are its friends and a friend request.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DgcShellRoutes implements StandInServer.Routes {
    static final Map<String, JSONObject> users = new HashMap<String, JSONObject>();
    static final String[] TABS = {"推荐", "风景", "美食"};
    /** Posts: post_id, create_time (seconds), subject, tab, uid, kind_id. */
    static final JSONArray posts = new JSONArray();
    /** Activities: subject, uid. */
    static final JSONArray acts = new JSONArray();
    static int lastUid = 1;

    static {
        try {
            seed();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void seed() throws Exception {
        JSONObject sample = new JSONObject().put("uid", "1").put("phone", "13800000001").put("password", "123456")
                .put("name", "导游小王").put("token", "sample-token").put("img_id", "");
        users.put("1", sample);
        // The sample user's friends and a friend request waiting for them: users 2-5 (no login),
        // so new accounts get later uids.
        String[] names = {"游客小李", "游客小赵", "游客小周", "游客小孙"};
        for (String name : names) {
            String uid = String.valueOf(++lastUid);
            users.put(uid, new JSONObject().put("uid", uid).put("phone", "").put("password", "").put("name", name)
                    .put("token", UUID.randomUUID().toString()).put("img_id", ""));
        }
        FriendsRoutes.add(FriendsRoutes.NET, "1", new JSONObject().put("uid", "2").put("name", "游客小李").put("tx_id", "0").put("nf_new", 0));
        FriendsRoutes.add(FriendsRoutes.NET, "1", new JSONObject().put("uid", "3").put("name", "游客小赵").put("tx_id", "0").put("nf_new", 0));
        FriendsRoutes.add(FriendsRoutes.UNKNOWN, "1", new JSONObject().put("uid", "4").put("name", "游客小周").put("tx_id", "0").put("nf_new", 0));
        SnsRoutes.request("5", "1", 1);
        posts.put(new JSONObject().put("post_id", "1001").put("create_time", 1765000000L).put("subject", "西湖游船攻略").put("tab", "风景").put("uid", "1").put("kind_id", "11"));
        posts.put(new JSONObject().put("post_id", "1002").put("create_time", 1765003600L).put("subject", "龙井虾仁哪家好").put("tab", "美食").put("uid", "1").put("kind_id", "1"));
        posts.put(new JSONObject().put("post_id", "1003").put("create_time", 1765007200L).put("subject", "雷峰塔夜景").put("tab", "风景").put("uid", "1").put("kind_id", "11"));
        acts.put(new JSONObject().put("subject", "周末登山").put("uid", "1"));
    }

    static JSONObject byPhone(String phone) throws Exception {
        for (JSONObject u : users.values()) {
            if (u.getString("phone").equals(phone)) return u;
        }
        return null;
    }

    static JSONObject byToken(String token) throws Exception {
        for (JSONObject u : users.values()) {
            if (token != null && u.getString("token").equals(token)) return u;
        }
        return null;
    }

    /** The profile a login returns. */
    static JSONObject login(JSONObject u) throws Exception {
        return StandInServer.ok().put("uid", u.getString("uid")).put("token", u.getString("token"))
                .put("name", u.getString("name")).put("phone", u.getString("phone")).put("img_id", u.getString("img_id"));
    }

    /** The items of list whose field equals value. */
    static JSONObject listOf(JSONArray list, String field, String value) throws Exception {
        JSONArray found = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            if (value.equals(list.getJSONObject(i).optString(field))) found.put(list.getJSONObject(i));
        }
        return StandInServer.ok().put("list", found);
    }

    public void register(Map<String, StandInServer.Route> routes) {
        routes.put("/dgc/register", new StandInServer.Route() {
            public Object answer(StandInServer.Request req) throws Exception {
                String phone = req.get("phone", ""), password = req.get("password", "");
                if (phone.isEmpty() || password.isEmpty()) return StandInServer.fail("手机号和密码不能为空");
                if (byPhone(phone) != null) return StandInServer.fail("该手机号已注册");
                String uid = String.valueOf(++lastUid);
                JSONObject u = new JSONObject().put("uid", uid).put("phone", phone).put("password", password)
                        .put("name", req.get("name", phone)).put("token", UUID.randomUUID().toString()).put("img_id", "");
                users.put(uid, u);
                return login(u);
            }
        });
        routes.put("/dgc/login", new StandInServer.Route() {
            public Object answer(StandInServer.Request req) throws Exception {
                String account = req.get("account", "");
                JSONObject u = account.isEmpty() ? null : byPhone(account);
                if (u == null || !u.getString("password").equals(req.get("password"))) return StandInServer.fail("账号或密码错误");
                return login(u);
            }
        });
        routes.put("/dgc/login/auto", new StandInServer.Route() {
            public Object answer(StandInServer.Request req) throws Exception {
                JSONObject u = byToken(req.get("token"));
                return u == null ? StandInServer.fail("session_error") : login(u);
            }
        });
        routes.put("/dgc/app/cb/info", new StandInServer.Route() {
            public Object answer(StandInServer.Request req) throws Exception {
                if (req.get("token", "").isEmpty()) return StandInServer.fail("no token");
                return byToken(req.get("token")) == null ? StandInServer.fail("session_error") : StandInServer.ok();
            }
        });
        routes.put("/dgc/up/img", new StandInServer.Route() {
            public Object answer(StandInServer.Request req) throws Exception {
                byte[] file = req.file("file");
                if (file == null || file.length == 0) return StandInServer.fail("没有图片");
                return StandInServer.ok().put("img_id", ImageRoutes.store(file));
            }
        });
        routes.put("/dgc/avatar/set", new StandInServer.Route() {
            public Object answer(StandInServer.Request req) throws Exception {
                JSONObject u = byToken(req.get("token"));
                if (u == null) return StandInServer.fail("session_error");
                synchronized (ImageRoutes.class) {
                    if (!ImageRoutes.images.containsKey(req.get("img_id", ""))) return StandInServer.fail("图片不存在");
                }
                u.put("img_id", req.get("img_id"));
                return StandInServer.ok();
            }
        });
        routes.put("/dgc/hot/tabs", new StandInServer.Route() {
            public Object answer(StandInServer.Request req) throws Exception {
                JSONArray list = new JSONArray();
                for (String tab : TABS) list.put(new JSONObject().put("tab_name", tab));
                return StandInServer.ok().put("list", list);
            }
        });
        routes.put("/dgc/hot/posts", new StandInServer.Route() {
            public Object answer(StandInServer.Request req) throws Exception {
                return listOf(posts, "tab", req.get("tab_name", ""));
            }
        });
        routes.put("/dgc/section/posts", new StandInServer.Route() {
            public Object answer(StandInServer.Request req) throws Exception {
                return listOf(posts, "kind_id", req.get("kind_id", ""));
            }
        });
        routes.put("/dgc/user/info", new StandInServer.Route() {
            public Object answer(StandInServer.Request req) throws Exception {
                JSONObject u = users.get(req.get("user_id", ""));
                if (u == null) return StandInServer.fail("用户不存在");
                return listOf(posts, "uid", u.getString("uid")).put("name", u.getString("name"));
            }
        });
        routes.put("/dgc/acts/list", new StandInServer.Route() {
            public Object answer(StandInServer.Request req) throws Exception {
                return listOf(acts, "uid", req.get("user_id", ""));
            }
        });
        routes.put("/user/status/all", new StandInServer.Route() {
            public Object answer(StandInServer.Request req) throws Exception {
                JSONObject u = users.get(req.get("uid", ""));
                if (u == null) return StandInServer.fail("用户不存在");
                JSONObject status = newCounts(u.getString("uid"));
                JSONObject cnt = SnsRoutes.counts(req.get("uid", ""));
                status.put("nf_cnt", cnt.getInt("net")).put("gf_cnt", cnt.getInt("good")).put("uf_cnt", cnt.getInt("unknown"))
                        .put("umsg_new", cnt.getInt("msg_new")).put("freq_cnt", cnt.getInt("req"));
                return status;
            }
        });
    }

    /**
     * uid's waiting items: unread system messages (nf_new), notices by others in uid's circles
     * (gf_new), join requests to the circles uid runs (creq_cnt), circles uid asked to join and
     * waits for (circle_cnt), new posts in the channels uid is a member of (pd_new) and friends'
     * feeds since uid last read them (feed_cnt).
     */
    static JSONObject newCounts(String uid) throws Exception {
        int nfNew = 0, gfNew = 0, creq = 0, circle = 0, pdNew = 0, feeds = 0;
        synchronized (SysMsgRoutes.class) {
            for (JSONObject m : SysMsgRoutes.messages(uid)) if (!m.optBoolean("readed")) nfNew++;
        }
        synchronized (CircleRoutes.class) {
            for (String cid : CircleRoutes.circles.keySet()) {
                int role = CircleBoardRoutes.role(cid, uid);
                if (role >= 0) {
                    for (JSONObject n : CircleBoardRoutes.of(CircleBoardRoutes.notices, cid)) if (!n.optString("uid").equals(uid)) gfNew++;
                }
                Map<String, Integer> asking = CircleRoutes.requests.get(cid);
                if (asking != null && (role == 0 || role == 1)) creq += asking.size();
                if (asking != null && asking.containsKey(uid)) circle++;
            }
        }
        synchronized (PindaoChannelRoutes.class) {
            for (Map.Entry<String, JSONArray> e : PindaoChannelRoutes.members.entrySet()) {
                for (int i = 0; i < e.getValue().length(); i++) {
                    int[] n = PindaoNewsRoutes.news.get(e.getKey());
                    if (n != null && uid.equals(e.getValue().getJSONObject(i).optString("uid"))) pdNew += n[0];
                }
            }
        }
        synchronized (SnsRoutes.class) {
            long since = SnsRoutes.feedsReadAt.containsKey(uid) ? SnsRoutes.feedsReadAt.get(uid) : 0;
            for (JSONObject f : SnsRoutes.feeds) if (SnsRoutes.isFriend(uid, f.getString("uid")) && f.getLong("save_time") > since) feeds++;
        }
        return StandInServer.ok().put("nf_new", nfNew).put("gf_new", gfNew).put("creq_cnt", creq)
                .put("circle_cnt", circle).put("pd_new", pdNew).put("feed_cnt", feeds);
    }
}
