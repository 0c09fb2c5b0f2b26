// Stand-in backend: circles. A circle's info with the asking user's membership flag
// (/circle/info/flag), join requests (/join/circle), and the circles a user belongs to
// (/user/circles2, paged by begin and len). Circles are made with addCircle() (by tests, or by
// the handler that creates circles, which names the creator as registered when no user_name is
// sent); the creator is its first member (flag 1, admin). Circle ids are numbers, as rich-text
// links need.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class CircleRoutes implements StandInServer.Routes {
    /** cid -> circle fields */
    static final Map<String, JSONObject> circles = new LinkedHashMap<String, JSONObject>();
    /** cid -> (uid -> flag): 0 member, 1 admin; requests to join are kept apart */
    static final Map<String, Map<String, Integer>> members = new LinkedHashMap<String, Map<String, Integer>>();
    static final Map<String, Map<String, Integer>> requests = new LinkedHashMap<String, Map<String, Integer>>();
    static int nextId = 1;

    public static synchronized String addCircle(String creatorUid, String creatorName, String name, String desc,
                                                String kind, double gpsLng, double gpsLat) {
        String cid = String.valueOf(nextId++);
        JSONObject c = new JSONObject(Map.of("cid", cid, "name", name, "desc", desc, "kind", kind,
                "create_uid", creatorUid, "user_name", creatorName, "tx_id", "0", "img_id", "0",
                "gps_lng", gpsLng, "gps_lat", gpsLat));
        try {
            c.put("create_time", System.currentTimeMillis() / 1000);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        circles.put(cid, c);
        members.put(cid, new LinkedHashMap<String, Integer>(Map.of(creatorUid, 1)));
        requests.put(cid, new LinkedHashMap<String, Integer>());
        return cid;
    }

    /** Makes uid a member of cid (flag 0) or an admin (1), as an approved join request does. */
    public static synchronized void addMember(String cid, String uid, int flag) {
        requests.get(cid).remove(uid);
        members.get(cid).put(uid, flag);
    }

    /** uid's flag in circle cid: 1 admin, 0 member, -1 not a member. */
    static int flag(String cid, String uid) {
        Integer f = members.get(cid).get(uid);
        return f == null ? -1 : f;
    }

    public void register(Map<String, StandInServer.Route> routes) {
        routes.put("/circle/info/flag", req -> {
            JSONObject c = circles.get(req.get("cid", ""));
            if (c == null) return StandInServer.fail("圈子不存在");
            return new JSONObject(c.toString()).put("ret", true).put("uid", c.getString("create_uid"))
                    .put("flag", flag(c.getString("cid"), req.get("uid", "0")))
                    .put("num", members.get(c.getString("cid")).size());
        });
        routes.put("/join/circle", req -> {
            String cid = req.get("cid", "");
            String uid = req.get("uid", "0");
            if (!circles.containsKey(cid)) return StandInServer.fail("圈子不存在");
            if (flag(cid, uid) >= 0) return StandInServer.fail("已经是圈子成员");
            if (requests.get(cid).containsKey(uid)) return StandInServer.fail("已经申请过，请等待审核");
            requests.get(cid).put(uid, 0);
            return StandInServer.ok();
        });
        routes.put("/user/circles2", req -> {
            String uid = req.get("uid", "0");
            JSONArray mine = new JSONArray();
            for (JSONObject c : circles.values()) {
                String cid = c.getString("cid");
                int f = flag(cid, uid);
                if (f < 0) continue;
                mine.put(new JSONObject(c.toString()).put("flag", f).put("num", members.get(cid).size())
                        .put("circle_cnt", 0).put("mem_cnt", members.get(cid).size()).put("msg_cnt", 0)
                        .put("nfy_cnt", 0).put("check_cnt", f == 1 ? requests.get(cid).size() : 0));
            }
            int begin = Math.max(0, req.getInt("begin", 0));
            int len = Math.max(0, req.getInt("len", 200));
            if (begin > 0 && begin >= mine.length()) return StandInServer.fail("没有更多圈子").put("not_have", true);
            JSONArray page = new JSONArray();
            for (int i = begin; i < Math.min(mine.length(), begin + len); i++) page.put(mine.get(i));
            return StandInServer.ok().put("list", page);
        });
        routes.put("/circle/create", req -> {
            String uid = req.get("uid", "");
            String name = req.get("name", "").trim();
            if (uid.isEmpty()) return StandInServer.fail("请先登录");
            if (name.isEmpty()) return StandInServer.fail("圈子名称不能为空");
            for (JSONObject c : circles.values())
                if (c.getString("name").equals(name)) return StandInServer.fail("圈子名称已存在");
            JSONObject user = DgcShellRoutes.users.get(uid);
            String creator = req.get("user_name", "").isEmpty() && user != null ? user.getString("name") : req.get("user_name", "");
            return StandInServer.ok().put("cid", addCircle(uid, creator, name, req.get("desc", ""),
                    req.get("kind", ""), 0, 0));
        });
        routes.put("/circle/list", req -> {
            String keyword = req.get("keyword", "");
            JSONArray all = new JSONArray();
            for (JSONObject c : circles.values())
                if (keyword.isEmpty() || c.getString("name").contains(keyword))
                    all.put(new JSONObject(c.toString()).put("num", members.get(c.getString("cid")).size()));
            int begin = Math.max(0, req.getInt("begin", 0));
            int len = Math.max(0, req.getInt("len", 20));
            JSONArray page = new JSONArray();
            for (int i = begin; i < Math.min(all.length(), begin + len); i++) page.put(all.get(i));
            return StandInServer.ok().put("list", page).put("has_card", CardRoutes.cards.containsKey(req.get("uid", "")));
        });
        routes.put("/circle/delete", req -> {
            JSONObject c = circles.get(req.get("cid", ""));
            if (c == null) return StandInServer.fail("圈子不存在");
            if (!c.getString("create_uid").equals(req.get("uid", ""))) return StandInServer.fail("只有创建人可以删除圈子");
            circles.remove(c.getString("cid"));
            members.remove(c.getString("cid"));
            requests.remove(c.getString("cid"));
            return StandInServer.ok();
        });
        routes.put("/circle/quit", req -> {
            String cid = req.get("cid", "");
            String uid = req.get("uid", "");
            JSONObject c = circles.get(cid);
            if (c == null) return StandInServer.fail("圈子不存在");
            if (c.getString("create_uid").equals(uid)) return StandInServer.fail("创建人不能退出");
            if (members.get(cid).remove(uid) == null) return StandInServer.fail("不是圈子成员");
            CircleBoardRoutes.notice(cid, uid, CircleBoardRoutes.who(uid).getString("name") + "退出了圈子");
            return StandInServer.ok();
        });
        routes.put("/circle/update", req -> {
            JSONObject c = circles.get(req.get("cid", ""));
            if (c == null) return StandInServer.fail("圈子不存在");
            if (flag(c.getString("cid"), req.get("uid", "")) != 1) return StandInServer.fail("只有管理员可以修改资料");
            String name = req.get("name", "").trim();
            if (name.isEmpty()) return StandInServer.fail("圈子名称不能为空");
            c.put("name", name).put("desc", req.get("desc", "")).put("img_id", req.get("img_id", "").isEmpty() ? c.getString("img_id") : req.get("img_id"));
            return StandInServer.ok();
        });
    }
}
