// Stand-in backend: the selnotia user screens (selnotia.basic): device users, login, registration,
// password recovery, the user home (info, stats, visits), user info, addresses, shop binding, the
// user's shop, shop search, messages with shops (IM), orders and the about text (counting users
// and shops). Users are DgcShellRoutes' users (md5 = token), shops are ShopRoutes' shops. A
// request as an unknown user answers error "udid-err".
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BasicRoutes implements StandInServer.Routes {
    /** Addresses per uid: addr_id, name, phone, addr. */
    static final Map<String, JSONArray> addrs = new HashMap<String, JSONArray>();
    /** Orders per uid: order_id, title, price. */
    static final Map<String, JSONArray> orders = new HashMap<String, JSONArray>();
    /** IM messages: id, from, to, text, ts. */
    static final List<JSONObject> msgs = new ArrayList<JSONObject>();
    static final Map<String, Integer> visits = new HashMap<String, Integer>();
    static int lastId = 0;

    static {
        try {
            orders.put("1", new JSONArray().put(new JSONObject().put("order_id", "101").put("title", "西湖游船票").put("price", "55")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user the request is sent as (udid + md5), or null. */
    static JSONObject user(StandInServer.Request req) throws Exception {
        JSONObject u = DgcShellRoutes.users.get(req.get("udid", ""));
        return u != null && u.getString("token").equals(req.get("md5")) ? u : null;
    }

    static JSONObject udidErr() throws Exception {
        return StandInServer.fail("udid-err").put("error", "udid-err");
    }

    /** The shell's login answer with the token under the selnotia screens' own key, "md5". */
    static JSONObject answer(JSONObject u) throws Exception {
        JSONObject answer = DgcShellRoutes.login(u);
        answer.remove("token");
        return answer.put("md5", u.getString("token"));
    }

    static JSONObject shopOf(JSONObject u) throws Exception {
        synchronized (ShopRoutes.class) {
            JSONObject shop = ShopRoutes.shops.get(u.optString("shop_id"));
            return shop == null ? null : new JSONObject(shop.toString());
        }
    }

    interface UserRoute {
        Object answer(JSONObject user, StandInServer.Request req) throws Exception;
    }

    /** A route for a known user only. */
    static StandInServer.Route auth(UserRoute r) {
        return req -> {
            synchronized (DgcShellRoutes.class) {
                JSONObject u = user(req);
                return u == null ? udidErr() : r.answer(u, req);
            }
        };
    }

    public void register(Map<String, StandInServer.Route> routes) {
        routes.put("/user/device/reg", req -> {
            synchronized (DgcShellRoutes.class) {
                String uid = String.valueOf(++DgcShellRoutes.lastUid);
                JSONObject u = new JSONObject().put("uid", uid).put("phone", "").put("password", "")
                        .put("name", "游客" + uid).put("token", UUID.randomUUID().toString()).put("img_id", "");
                DgcShellRoutes.users.put(uid, u);
                return answer(u);
            }
        });
        routes.put("/user/login", req -> {
            synchronized (DgcShellRoutes.class) {
                String account = req.get("account", "");
                JSONObject u = account.isEmpty() ? null : DgcShellRoutes.byPhone(account);
                if (u == null || !u.getString("password").equals(req.get("password"))) return StandInServer.fail("帐号或密码错误");
                return answer(u);
            }
        });
        routes.put("/user/regist", req -> {
            synchronized (DgcShellRoutes.class) {
                String account = req.get("account", ""), password = req.get("password", "");
                if (account.isEmpty() || password.isEmpty()) return StandInServer.fail("帐号和密码不能为空");
                if (DgcShellRoutes.byPhone(account) != null) return StandInServer.fail("该帐号已注册");
                String uid = String.valueOf(++DgcShellRoutes.lastUid);
                JSONObject u = new JSONObject().put("uid", uid).put("phone", account).put("password", password)
                        .put("name", account).put("token", UUID.randomUUID().toString()).put("img_id", "");
                DgcShellRoutes.users.put(uid, u);
                return answer(u);
            }
        });
        routes.put("/user/find/pwd", req -> {
            synchronized (DgcShellRoutes.class) {
                JSONObject u = DgcShellRoutes.byPhone(req.get("account", "-"));
                return u == null ? StandInServer.fail("帐号不存在") : StandInServer.ok().put("uid", u.getString("uid"));
            }
        });
        routes.put("/user/home/info", req -> {
            synchronized (DgcShellRoutes.class) {
                JSONObject u = DgcShellRoutes.users.get(req.get("uid", ""));
                if (u == null) return StandInServer.fail("用户不存在");
                JSONObject info = StandInServer.ok().put("uid", u.getString("uid")).put("name", u.getString("name"))
                        .put("img_id", u.getString("img_id")).put("sign", u.optString("sign"));
                JSONObject shop = shopOf(u);
                return shop == null ? info : info.put("shop", shop);
            }
        });
        routes.put("/user/home/stats", req -> {
            synchronized (DgcShellRoutes.class) {
                String uid = req.get("uid", "");
                int posts = 0;
                for (int i = 0; i < DgcShellRoutes.posts.length(); i++) {
                    if (DgcShellRoutes.posts.getJSONObject(i).getString("uid").equals(uid)) posts++;
                }
                JSONArray a = addrs.get(uid), o = orders.get(uid);
                return StandInServer.ok().put("post_cnt", posts).put("addr_cnt", a == null ? 0 : a.length())
                        .put("order_cnt", o == null ? 0 : o.length()).put("friend_cnt", FriendsRoutes.friends(FriendsRoutes.GOOD, uid).size()
                        + FriendsRoutes.friends(FriendsRoutes.NET, uid).size());
            }
        });
        routes.put("/user/home/extra", req -> {
            synchronized (DgcShellRoutes.class) {
                String uid = req.get("uid", "");
                int n = visits.getOrDefault(uid, 0);
                if (!uid.equals(req.get("udid"))) visits.put(uid, ++n);
                return StandInServer.ok().put("visit_cnt", n);
            }
        });
        routes.put("/user/info", auth((u, req) -> StandInServer.ok().put("name", u.getString("name"))
                .put("sign", u.optString("sign")).put("phone", u.getString("phone"))));
        routes.put("/user/info/set", auth((u, req) -> {
            String name = req.get("name", "").trim();
            if (name.isEmpty()) return StandInServer.fail("昵称不能为空");
            u.put("name", name).put("sign", req.get("sign", ""));
            return StandInServer.ok().put("name", name).put("sign", u.getString("sign")).put("phone", u.getString("phone"));
        }));
        routes.put("/user/addr/list", auth((u, req) ->
                StandInServer.ok().put("list", addrs.getOrDefault(u.getString("uid"), new JSONArray()))));
        routes.put("/user/addr/add", auth((u, req) -> {
            String addr = req.get("addr", "").trim();
            if (addr.isEmpty()) return StandInServer.fail("地址不能为空");
            JSONObject item = new JSONObject().put("addr_id", String.valueOf(++lastId)).put("name", req.get("name", ""))
                    .put("phone", req.get("phone", "")).put("addr", addr);
            addrs.computeIfAbsent(u.getString("uid"), k -> new JSONArray()).put(item);
            return StandInServer.ok().put("addr_id", item.getString("addr_id"));
        }));
        routes.put("/user/addr/del", auth((u, req) -> {
            JSONArray list = addrs.getOrDefault(u.getString("uid"), new JSONArray());
            for (int i = 0; i < list.length(); i++) {
                if (list.getJSONObject(i).getString("addr_id").equals(req.get("addr_id"))) {
                    list.remove(i);
                    return StandInServer.ok();
                }
            }
            return StandInServer.fail("地址不存在");
        }));
        routes.put("/user/bind/shop", auth((u, req) -> {
            u.put("shop_id", req.get("shop_id", ""));
            JSONObject shop = shopOf(u);
            if (shop == null) {
                u.remove("shop_id");
                return StandInServer.fail("商铺不存在");
            }
            return shop.put("ret", true);
        }));
        routes.put("/user/unbind/shop", auth((u, req) -> {
            if (u.remove("shop_id") == null) return StandInServer.fail("没有绑定商铺");
            return StandInServer.ok();
        }));
        routes.put("/user/shop", auth((u, req) -> {
            JSONObject shop = shopOf(u);
            if (shop == null) return StandInServer.fail("没有绑定商铺");
            JSONArray list = new JSONArray();
            synchronized (msgs) {
                for (JSONObject m : msgs) {
                    if (m.getString("to").equals("shop_" + shop.getString("shop_id"))) list.put(m);
                }
            }
            return StandInServer.ok().put("shop", shop).put("list", list);
        }));
        routes.put("/shop/list", req -> {
            String kw = req.get("keywords", "");
            JSONArray list = new JSONArray();
            synchronized (ShopRoutes.class) {
                for (JSONObject s : ShopRoutes.shops.values()) {
                    if (s.getString("shop_name").contains(kw) || s.getString("notice").contains(kw)) list.put(s);
                }
            }
            return StandInServer.ok().put("list", list);
        });
        routes.put("/shop/msg/list", auth((u, req) -> {
            Map<String, JSONObject> last = new HashMap<String, JSONObject>();
            synchronized (msgs) {
                for (JSONObject m : msgs) {
                    if (m.getString("from").equals(u.getString("uid")) && m.getString("to").startsWith("shop_")) last.put(m.getString("to"), m);
                }
            }
            JSONArray list = new JSONArray();
            for (JSONObject m : last.values()) {
                String id = m.getString("to").substring(5);
                JSONObject shop = ShopRoutes.shops.get(id);
                list.put(new JSONObject().put("shop_id", id).put("shop_name", shop == null ? id : shop.getString("shop_name"))
                        .put("text", m.getString("text")));
            }
            return StandInServer.ok().put("list", list);
        }));
        routes.put("/im/send", auth((u, req) -> {
            String text = req.get("text", "");
            if (text.isEmpty() || req.get("to", "").isEmpty()) return StandInServer.fail("消息不能为空");
            JSONObject m = new JSONObject().put("from", u.getString("uid")).put("name", u.getString("name")).put("to", req.get("to")).put("text", text)
                    .put("ts", String.valueOf(System.currentTimeMillis() / 1000));
            synchronized (msgs) {
                msgs.add(m.put("id", msgs.size() + 1));
            }
            return StandInServer.ok().put("id", m.getInt("id"));
        }));
        routes.put("/im/recv", auth((u, req) -> {
            String me = u.getString("uid"), peer = req.get("peer", "");
            int after = req.getInt("after", 0);
            JSONArray list = new JSONArray();
            synchronized (msgs) {
                for (JSONObject m : msgs) {
                    boolean mine = m.getString("from").equals(me) && m.getString("to").equals(peer);
                    boolean theirs = m.getString("from").equals(peer) && m.getString("to").equals(me);
                    if ((mine || theirs) && m.getInt("id") > after) list.put(m);
                }
            }
            return StandInServer.ok().put("list", list);
        }));
        routes.put("/more/info", req -> {
            int users, shops;
            synchronized (DgcShellRoutes.class) {
                users = DgcShellRoutes.users.size();
            }
            synchronized (ShopRoutes.class) {
                shops = ShopRoutes.shops.size();
            }
            return StandInServer.ok().put("info", "旅游攻略、频道、商铺与朋友，尽在掌握：已有" + users + "位用户、" + shops + "家商铺。");
        });
        routes.put("/user/orders", auth((u, req) ->
                StandInServer.ok().put("list", orders.getOrDefault(u.getString("uid"), new JSONArray()))));
    }
}
