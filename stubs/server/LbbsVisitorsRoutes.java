// Stand-in backend for a channel's feeds and visitors (lbbs): /lbbs/pindao/feeds lists the posts
// of a channel as feeds, newest first; each /lbbs/post/view by a user ("uid") is kept as a visit,
// and /lbbs/post/visitors, /lbbs/pindao/visitors (latest visit first) and /lbbs/pindao/visitors/hot
// (most visits first) list the users who made them, a page ("page", "page_size") at a time.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LbbsVisitorsRoutes implements StandInServer.Routes {
    /** Visits in the order made: uid, post_id, kind_id, save_time. */
    static final List<JSONObject> visits = new ArrayList<JSONObject>();

    static JSONObject page(StandInServer.Request req, List<JSONObject> all) throws Exception {
        int size = req.getInt("page_size", 20), from = req.getInt("page", 0) * size;
        if (from > 0 && from >= all.size()) return StandInServer.fail("没有了").put("not_have", true);
        JSONArray list = new JSONArray();
        for (int i = from; i < all.size() && i < from + size; i++) list.put(all.get(i));
        return StandInServer.ok().put("list", list);
    }

    /** One row per user among the visits with key = value: latest visit first, or most visits first. */
    static List<JSONObject> visitors(String key, String value, boolean byCount) throws Exception {
        Map<String, JSONObject> rows = new LinkedHashMap<String, JSONObject>();
        synchronized (visits) {
            for (int i = visits.size() - 1; i >= 0; i--) {
                JSONObject v = visits.get(i);
                if (!v.getString(key).equals(value)) continue;
                JSONObject row = rows.get(v.getString("uid"));
                if (row == null) {
                    JSONObject u = DgcShellRoutes.users.get(v.getString("uid"));
                    rows.put(v.getString("uid"), row = new JSONObject().put("uid", v.getString("uid"))
                            .put("name", u != null ? u.optString("name") : v.getString("uid"))
                            .put("tx_id", u != null ? u.optString("img_id") : "").put("distance", 0)
                            .put("save_time", v.getLong("save_time")).put("visits", 0));
                }
                row.put("visits", row.getInt("visits") + 1);
            }
        }
        List<JSONObject> list = new ArrayList<JSONObject>(rows.values());
        if (byCount) list.sort(Comparator.comparingInt((JSONObject r) -> -r.optInt("visits")));
        return list;
    }

    public void register(Map<String, StandInServer.Route> routes) {
        final StandInServer.Route view = routes.get("/lbbs/post/view");
        routes.put("/lbbs/post/view", req -> {
            Object answer = view.answer(req);
            JSONObject json = (JSONObject) answer;
            if (json.optBoolean("ret") && req.get("uid", "").length() > 0) {
                synchronized (visits) {
                    visits.add(new JSONObject().put("uid", req.get("uid")).put("post_id", req.get("post_id"))
                            .put("kind_id", json.getJSONObject("post").optString("kind_id"))
                            .put("save_time", System.currentTimeMillis() / 1000));
                }
            }
            return answer;
        });
        routes.put("/lbbs/post/visitors", req -> page(req, visitors("post_id", req.get("post_id", ""), false)));
        routes.put("/lbbs/pindao/visitors", req -> req.get("kind_id", "").isEmpty() ? StandInServer.fail("缺少频道")
                : page(req, visitors("kind_id", req.get("kind_id"), false)));
        routes.put("/lbbs/pindao/visitors/hot", req -> req.get("kind_id", "").isEmpty() ? StandInServer.fail("缺少频道")
                : page(req, visitors("kind_id", req.get("kind_id"), true)));
        routes.put("/lbbs/pindao/feeds", req -> {
            if (req.get("kind_id", "").isEmpty()) return StandInServer.fail("缺少频道");
            List<JSONObject> feeds = new ArrayList<JSONObject>();
            synchronized (DgcShellRoutes.posts) {
                for (int i = DgcShellRoutes.posts.length() - 1; i >= 0; i--) {
                    JSONObject p = DgcShellRoutes.posts.getJSONObject(i);
                    if (!p.optString("kind_id").equals(req.get("kind_id", ""))) continue;
                    JSONObject u = DgcShellRoutes.users.get(p.optString("uid"));
                    feeds.add(new JSONObject().put("feed_id", "post-" + p.optString("post_id", "" + i))
                            .put("uid", p.optString("uid")).put("user_name", u != null ? u.optString("name") : "道友")
                            .put("tx_id", u != null ? u.optString("img_id") : "").put("title", "发表了帖子《" + p.optString("subject") + "》")
                            .put("content", p.optString("simple")).put("msg", "").put("loc_addr", p.optString("address"))
                            .put("kind_id", p.optString("kind_id")).put("save_time", p.optLong("create_time"))
                            .put("cs", "cs://话说." + p.optString("post_id") + "/" + p.optString("subject") + "//"));
                }
            }
            return page(req, feeds);
        });
    }
}
