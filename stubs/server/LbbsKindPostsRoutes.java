// Stand-in backend for one channel's post list (selnotia.lbbs.LbbsPostListActivity): the posts
// sent to kind_id, newest first or by most replies ("sort"), all or only the good or pinned ones
// ("filter"), a page at a time, with their authors' names; "pm" is 1 for a manager or the creator of the
// channel (LbbsRoutes' members).
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class LbbsKindPostsRoutes implements StandInServer.Routes {
    public void register(Map<String, StandInServer.Route> routes) {
        routes.put("/lbbs/kind/posts", req -> {
            String kindId = req.get("kind_id", ""), filter = req.get("filter", ""), uid = req.get("uid", "");
            boolean byReplies = req.get("sort", "").equals("reply");
            JSONObject ret = LbbsPostRoutes.page(req, p -> p.optString("kind_id").equals(kindId)
                            && (!filter.equals("good") || p.optBoolean("good")) && (!filter.equals("top") || p.optInt("top_flag") > 0),
                    (a, b) -> byReplies && a.optInt("reply_count") != b.optInt("reply_count") ? b.optInt("reply_count") - a.optInt("reply_count")
                            : Long.compare(b.optLong("create_time"), a.optLong("create_time")));
            int pm = 0;
            JSONArray mems = LbbsRoutes.members.get(kindId);
            for (int i = 0; mems != null && i < mems.length(); i++) {
                if (mems.getJSONObject(i).optString("uid").equals(uid)) pm = LbbsRoutes.part(mems.getJSONObject(i)) > 0 ? 1 : 0;
            }
            JSONObject channel = LbbsRoutes.channel(kindId);
            return ret.put("pm", pm).put("img_id", channel == null ? "" : channel.optString("img_id"));
        });
    }
}
