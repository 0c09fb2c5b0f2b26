// Stand-in backend: channel settings. The recommended ("tj") channels (/pindao/init/tj and their
// count /zbt/app/tjpd/cnt), put in with addTj(), a page at a time when "page" (1-based) and "size" are sent; and each user's channel list backup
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

    public void register(Map<String, StandInServer.Route> routes) {
        routes.put("/pindao/init/tj", req -> {
            JSONArray all = new JSONArray(tj.toString());
            int page = req.getInt("page", 0), size = req.getInt("size", 20);
            if (page <= 0) return StandInServer.ok().put("list", all);
            JSONArray part = new JSONArray();
            for (int i = (page - 1) * size; i < all.length() && i < page * size; i++) part.put(all.get(i));
            return StandInServer.ok().put("list", part);
        });
        routes.put("/zbt/app/tjpd/cnt", req -> StandInServer.ok().put("cnt", tj.length()));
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
