// Stand-in backend: the user's system messages (/sysmsg/list, /sysmsg/readed, /sysmsg/del).
// Messages are put in with add() (the real backend's operators write them).
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SysMsgRoutes implements StandInServer.Routes {
    static final Map<String, List<JSONObject>> byUser = new HashMap<String, List<JSONObject>>();
    static int nextId = 1;

    /** Adds an unread message for uid, newest first; returns its tip_id. */
    public static synchronized String add(String uid, String msg) {
        String id = String.valueOf(nextId++);
        JSONObject m = new JSONObject(Map.of("tip_id", id, "msg", msg, "readed", false,
                "save_time", System.currentTimeMillis() / 1000));
        messages(uid).add(0, m);
        return id;
    }

    static List<JSONObject> messages(String uid) {
        List<JSONObject> list = byUser.get(uid);
        if (list == null) byUser.put(uid, list = new ArrayList<JSONObject>());
        return list;
    }

    static JSONObject find(String uid, String tipId) {
        for (JSONObject m : messages(uid)) if (m.optString("tip_id").equals(tipId)) return m;
        return null;
    }

    public void register(Map<String, StandInServer.Route> routes) {
        routes.put("/sysmsg/list", req -> {
            List<JSONObject> all = messages(req.get("uid", "0"));
            int begin = Math.max(0, req.getInt("begin", 0));
            int len = Math.max(0, req.getInt("plen", 10));
            if (begin > 0 && begin >= all.size()) {
                JSONObject none = StandInServer.fail("没有更多系统消息");
                return none.put("not_have", true);
            }
            JSONArray list = new JSONArray();
            for (int i = begin; i < Math.min(all.size(), begin + len); i++) list.put(all.get(i));
            return StandInServer.ok().put("list", list);
        });
        routes.put("/sysmsg/readed", req -> {
            JSONObject m = find(req.get("uid", "0"), req.get("tip_id", ""));
            if (m == null) return StandInServer.fail("消息不存在");
            m.put("readed", true);
            return StandInServer.ok();
        });
        routes.put("/sysmsg/del", req -> {
            JSONObject m = find(req.get("uid", "0"), req.get("tip_id", ""));
            if (m == null) return StandInServer.fail("消息不存在");
            messages(req.get("uid", "0")).remove(m);
            return StandInServer.ok();
        });
    }
}
