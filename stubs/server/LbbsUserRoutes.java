// Stand-in for the forum server's per-user lists (/lbbs/user/posts, /lbbs/user/replies,
// /lbbs/user/visitors): the posts a user wrote, and the posts a user replied to, newest first,
// from the shared post store; and who opened the user's home (/user/home/info sent as another
// user is recorded here as a visit), newest visit first, a page ("page" 0-based, "page_size").
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LbbsUserRoutes implements StandInServer.Routes {
    /** Visits per visited uid, oldest first: uid, name, tx_id, distance, save_time. */
    static final Map<String, List<JSONObject>> visits = new HashMap<String, List<JSONObject>>();

    static boolean repliedBy(String postId, String uid) {
        JSONArray list = LbbsPostRoutes.replies.get(postId);
        for (int i = 0; list != null && i < list.length(); i++) {
            if (list.optJSONObject(i).optString("uid").equals(uid)) return true;
        }
        return false;
    }

    /** Records that visitor opened uid's home; a later visit replaces the visitor's earlier one. */
    static void visit(String uid, String visitor) throws Exception {
        synchronized (DgcShellRoutes.class) {
            JSONObject u = DgcShellRoutes.users.get(visitor);
            if (u == null || visitor.equals(uid)) return;
            List<JSONObject> list = visits.computeIfAbsent(uid, k -> new ArrayList<JSONObject>());
            list.removeIf(v -> v.optString("uid").equals(visitor));
            list.add(new JSONObject().put("uid", visitor).put("name", u.optString("name")).put("tx_id", u.optString("img_id"))
                    .put("distance", 0).put("save_time", System.currentTimeMillis() / 1000));
        }
    }

    static JSONObject visitors(StandInServer.Request req) throws Exception {
        synchronized (DgcShellRoutes.class) {
            if (!DgcShellRoutes.users.containsKey(req.get("uid", ""))) return StandInServer.fail("用户不存在");
            List<JSONObject> list = visits.getOrDefault(req.get("uid", ""), new ArrayList<JSONObject>());
            int size = req.getInt("page_size", 20), from = req.getInt("page", 0) * size;
            JSONArray part = new JSONArray();
            for (int i = list.size() - 1 - from; i >= 0 && i > list.size() - 1 - from - size; i--) part.put(list.get(i));
            if (part.length() == 0 && from > 0) return StandInServer.fail("没有更多访客").put("not_have", true);
            return StandInServer.ok().put("list", part);
        }
    }

    public void register(Map<String, StandInServer.Route> routes) {
        routes.put("/lbbs/user/posts", req -> LbbsPostRoutes.page(req, p -> p.optString("uid").equals(req.get("uid", "")),
                (a, b) -> Long.compare(b.optLong("create_time"), a.optLong("create_time"))));
        routes.put("/lbbs/user/replies", req -> LbbsPostRoutes.page(req, p -> repliedBy(p.optString("post_id"), req.get("uid", "")),
                (a, b) -> Long.compare(b.optLong("create_time"), a.optLong("create_time"))));
        routes.put("/lbbs/user/visitors", LbbsUserRoutes::visitors);
        StandInServer.Route homeInfo = routes.get("/user/home/info");
        routes.put("/user/home/info", req -> {
            Object answer = homeInfo.answer(req);
            if (((JSONObject) answer).optBoolean("ret")) visit(req.get("uid", ""), req.get("udid", ""));
            return answer;
        });
    }
}
