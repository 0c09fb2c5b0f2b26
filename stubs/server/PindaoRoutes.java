// Stand-in backend: channel settings. The recommended ("tj") channels (/pindao/init/tj), put in
// with addTj() or by creating a channel, a page at a time when "page" (1-based) and "size" are
// sent; /zbt/app/tjpd/cnt: how many of them are missing from the list the sent uid backed up; and
// each user's channel list backup
// (/pindao/save/user/pindaolist stores it under a new version, /pindao/get/user/list returns it
// when it is newer than the version the app has).
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PindaoRoutes implements StandInServer.Routes {
    static final JSONArray tj = new JSONArray();
    static final Map<String, JSONObject> userLists = new HashMap<String, JSONObject>();

    public static synchronized void addTj(String id, String imgId, String kind) {
        tj.put(new JSONObject(Map.of("id", id, "img_id", imgId, "kind", kind)));
    }

    /** The recommended channels missing from the list that uid last backed up. */
    static synchronized int newTj(String uid) throws Exception {
        JSONObject saved = userLists.get(uid);
        JSONArray list = saved == null ? new JSONArray() : new JSONObject(saved.getString("list")).optJSONArray("list");
        java.util.Set<String> mine = new java.util.HashSet<String>();
        for (int i = 0; list != null && i < list.length(); i++) mine.add(list.getJSONObject(i).optString("id"));
        int n = 0;
        for (int i = 0; i < tj.length(); i++) if (!mine.contains(tj.getJSONObject(i).getString("id"))) n++;
        return n;
    }

    public void register(Map<String, StandInServer.Route> routes) {
        routes.put("/pindao/init/tj", req -> {
            JSONArray all = new JSONArray(tj.toString());
            int page = req.getInt("page", 0), size = req.getInt("size", 20);
            if (page <= 0) return StandInServer.ok().put("list", all);
            JSONArray part = new JSONArray();
            for (int i = (page - 1) * size; i < all.length() && i < page * size; i++) part.put(all.get(i));
            return StandInServer.ok().put("list", part);
        });
        routes.put("/zbt/app/tjpd/cnt", new StandInServer.Route() {
            public Object answer(StandInServer.Request req) throws Exception {
                return StandInServer.ok().put("cnt", newTj(req.get("uid", "0")));
            }
        });
        routes.put("/pindao/save/user/pindaolist", req -> {
            String uid = req.get("uid", "0");
            String list = req.get("list");
            if (list == null) return StandInServer.fail("频道列表为空");
            new JSONObject(list);
            JSONObject old = userLists.get(uid);
            int ver = old == null ? 1 : old.getInt("ver") + 1;
            userLists.put(uid, new JSONObject(Map.of("ver", ver, "list", list)));
            return StandInServer.ok().put("ver", ver);
        });
        routes.put("/pindao/get/user/list", req -> {
            JSONObject saved = userLists.get(req.get("uid", "0"));
            if (saved == null) return StandInServer.fail("没有云备份的频道");
            if (saved.getInt("ver") <= req.getInt("ver", 0)) return StandInServer.fail("频道已是最新");
            return StandInServer.ok().put("ver", saved.getInt("ver")).put("list", saved.getString("list"));
        });
    }
}
