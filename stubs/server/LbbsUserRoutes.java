// Stand-in for the forum server's per-user post lists (/lbbs/user/posts, /lbbs/user/replies):
// the posts a user wrote, and the posts a user replied to, newest first, from the shared post store.
package server;

import org.json.JSONArray;

import java.util.Map;

public class LbbsUserRoutes implements StandInServer.Routes {
    static boolean repliedBy(String postId, String uid) {
        JSONArray list = LbbsPostRoutes.replies.get(postId);
        for (int i = 0; list != null && i < list.length(); i++) {
            if (list.optJSONObject(i).optString("uid").equals(uid)) return true;
        }
        return false;
    }

    public void register(Map<String, StandInServer.Route> routes) {
        routes.put("/lbbs/user/posts", req -> LbbsPostRoutes.page(req, p -> p.optString("uid").equals(req.get("uid", "")),
                (a, b) -> Long.compare(b.optLong("create_time"), a.optLong("create_time"))));
        routes.put("/lbbs/user/replies", req -> LbbsPostRoutes.page(req, p -> repliedBy(p.optString("post_id"), req.get("uid", "")),
                (a, b) -> Long.compare(b.optLong("create_time"), a.optLong("create_time"))));
    }
}
