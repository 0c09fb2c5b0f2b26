// Stand-in backend: inside a circle. Its message board (/circle/msgs, /circle/msg/send: members
// only), its notices (/circle/notices, /circle/notice/delete: admins delete; the server writes a
// notice when someone joins, quits or is removed), its members (/circle/users, /circle/user/role:
// set admin or member, or remove) and the join requests its admins check (/circle/check/users,
// /circle/check). Roles: 0 creator, 1 admin, 2 member, -1 none. Data is CircleRoutes' circles.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CircleBoardRoutes implements StandInServer.Routes {
    static final Map<String, List<JSONObject>> msgs = new LinkedHashMap<String, List<JSONObject>>();
    static final Map<String, List<JSONObject>> notices = new LinkedHashMap<String, List<JSONObject>>();
    static int nextId = 1;

    static int role(String cid, String uid) {
        JSONObject c = CircleRoutes.circles.get(cid);
        if (c == null || uid == null) return -1;
        if (c.optString("create_uid").equals(uid)) return 0;
        int f = CircleRoutes.flag(cid, uid);
        return f == 1 ? 1 : f == 0 ? 2 : -1;
    }

    /** A user's name, phone and avatar, from their card or their account. */
    static JSONObject who(String uid) throws Exception {
        JSONObject card = CardRoutes.cards.get(uid);
        JSONObject user = DgcShellRoutes.users.get(uid);
        String name = card != null ? card.optString("name") : user != null ? user.optString("name") : uid;
        String phone = card != null ? card.optString("phone") : user != null ? user.optString("phone") : "";
        return new JSONObject().put("uid", uid).put("name", name).put("phone", phone)
                .put("tx_id", user != null && !user.optString("img_id").isEmpty() ? user.optString("img_id") : "0");
    }

    static List<JSONObject> of(Map<String, List<JSONObject>> m, String cid) {
        return m.computeIfAbsent(cid, k -> new ArrayList<JSONObject>());
    }

    static synchronized void notice(String cid, String uid, String content) throws Exception {
        of(notices, cid).add(0, who(uid).put("id", "n" + nextId++).put("content", content)
                .put("time", System.currentTimeMillis() / 1000));
    }

    public void register(Map<String, StandInServer.Route> routes) {
        routes.put("/circle/msgs", req -> {
            String cid = req.get("cid", "");
            if (role(cid, req.get("uid", "")) < 0) return StandInServer.fail("只有圈子成员可以查看消息");
            return StandInServer.ok().put("list", new JSONArray(of(msgs, cid)));
        });
        routes.put("/circle/msg/send", req -> {
            String cid = req.get("cid", "");
            String uid = req.get("uid", "");
            String text = req.get("msg", "").trim();
            if (role(cid, uid) < 0) return StandInServer.fail("只有圈子成员可以发消息");
            if (text.isEmpty()) return StandInServer.fail("消息不能为空");
            JSONObject m;
            synchronized (CircleBoardRoutes.class) {
                m = who(uid).put("id", "m" + nextId++).put("msg", text).put("time", System.currentTimeMillis() / 1000);
                of(msgs, cid).add(0, m);
            }
            return StandInServer.ok().put("item", m);
        });
        routes.put("/circle/notices", req -> {
            String cid = req.get("cid", "");
            int r = role(cid, req.get("uid", ""));
            if (r < 0) return StandInServer.fail("只有圈子成员可以查看公告");
            String keyword = req.get("keyword", "");
            JSONArray list = new JSONArray();
            for (JSONObject n : of(notices, cid))
                if (n.getString("content").contains(keyword)) list.put(n);
            return StandInServer.ok().put("list", list).put("role", r);
        });
        routes.put("/circle/notice/delete", req -> {
            String cid = req.get("cid", "");
            int r = role(cid, req.get("uid", ""));
            if (r < 0 || r > 1) return StandInServer.fail("只有管理员可以删除公告");
            String id = req.get("id", "");
            if (!of(notices, cid).removeIf(n -> n.optString("id").equals(id))) return StandInServer.fail("公告不存在");
            return StandInServer.ok();
        });
        routes.put("/circle/users", req -> {
            String cid = req.get("cid", "");
            String uid = req.get("uid", "");
            int r = role(cid, uid);
            if (r < 0) return StandInServer.fail("只有圈子成员可以查看成员");
            String keyword = req.get("keyword", "");
            JSONArray list = new JSONArray();
            for (String m : new ArrayList<String>(CircleRoutes.members.get(cid).keySet())) {
                JSONObject u = who(m).put("role", role(cid, m));
                if (u.getString("name").contains(keyword)) list.put(u);
            }
            return StandInServer.ok().put("list", list).put("role", r).put("has_card", CardRoutes.cards.containsKey(uid));
        });
        routes.put("/circle/user/role", req -> {
            String cid = req.get("cid", "");
            String user = req.get("user_id", "");
            int me = role(cid, req.get("uid", ""));
            int his = role(cid, user);
            if (his < 0) return StandInServer.fail("不是圈子成员");
            if (me < 0 || me > 1) return StandInServer.fail("没有管理权限");
            if (his == 0 || (me == 1 && his == 1)) return StandInServer.fail("没有权限修改该成员");
            if ("2".equals(req.get("op", ""))) {
                CircleRoutes.members.get(cid).remove(user);
                notice(cid, user, who(user).getString("name") + "被移出了圈子");
            } else {
                if ("1".equals(req.get("role", "")) && me != 0) return StandInServer.fail("只有创建人可以设置管理员");
                CircleRoutes.members.get(cid).put(user, "1".equals(req.get("role", "")) ? 1 : 0);
            }
            return StandInServer.ok().put("role", role(cid, user));
        });
        routes.put("/circle/check/users", req -> {
            String cid = req.get("cid", "");
            int r = role(cid, req.get("uid", ""));
            if (r < 0 || r > 1) return StandInServer.fail("只有管理员可以审核");
            JSONArray list = new JSONArray();
            for (String u : new ArrayList<String>(CircleRoutes.requests.get(cid).keySet())) list.put(who(u));
            return StandInServer.ok().put("list", list).put("role", r);
        });
        routes.put("/circle/check", req -> {
            String cid = req.get("cid", "");
            String user = req.get("user_id", "");
            int me = role(cid, req.get("uid", ""));
            if (me < 0 || me > 1) return StandInServer.fail("只有管理员可以审核");
            if (!CircleRoutes.requests.get(cid).containsKey(user)) return StandInServer.fail("没有该申请");
            if ("2".equals(req.get("op", ""))) {
                CircleRoutes.requests.get(cid).remove(user);
                return StandInServer.ok();
            }
            if ("1".equals(req.get("role", "")) && me != 0) return StandInServer.fail("只有创建人可以设置管理员");
            CircleRoutes.addMember(cid, user, "1".equals(req.get("role", "")) ? 1 : 0);
            notice(cid, user, who(user).getString("name") + "加入了圈子");
            return StandInServer.ok();
        });
    }
}
