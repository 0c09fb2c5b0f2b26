// Stand-in backend for a channel's linked channels: /bbs/net/pd/add links a channel (net_id) to
// one (kind_id), /bbs/net/pd/list answers a channel's linked ones a page at a time ("page" from
// 0, "page_size") with their name, icon id and intro from the channel list, /bbs/net/pd/del
// drops a link. Data in memory. /pindao/manager/del takes the manager role back from a member of
// a channel (LbbsRoutes' members), asked by its creator or a manager (phone_uid).
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LbbsNetPdRoutes implements StandInServer.Routes {
    static final Map<String, List<String>> links = new HashMap<String, List<String>>();

    static JSONObject channel(String id) {
        synchronized (PindaoChannelRoutes.class) {
            for (JSONObject c : PindaoChannelRoutes.channels) if (c.optString("id").equals(id)) return c;
        }
        return null;
    }

    /** The channels linked to kindId, in the order linked. */
    static JSONArray list(String kindId) throws Exception {
        List<String> ids;
        synchronized (links) {
            ids = new ArrayList<String>(links.getOrDefault(kindId, new ArrayList<String>()));
        }
        JSONArray list = new JSONArray();
        for (String id : ids) {
            JSONObject c = channel(id);
            list.put(new JSONObject().put("id", id).put("kind", c.optString("kind"))
                    .put("img_id", c.optString("img_id")).put("desc", c.optString("desc")));
        }
        return list;
    }

    public void register(Map<String, StandInServer.Route> routes) {
        routes.put("/bbs/net/pd/add", req -> {
            String kindId = req.get("kind_id", ""), netId = req.get("net_id", "");
            if (channel(netId) == null) return StandInServer.fail("频道不存在");
            if (netId.equals(kindId)) return StandInServer.fail("不能关联频道自身");
            synchronized (links) {
                List<String> ids = links.computeIfAbsent(kindId, k -> new ArrayList<String>());
                if (ids.contains(netId)) return StandInServer.fail("该频道已关联");
                ids.add(netId);
            }
            return StandInServer.ok();
        });
        routes.put("/pindao/manager/del", req -> {
            JSONArray all = LbbsRoutes.members.get(req.get("kind_id", ""));
            if (all == null) return StandInServer.fail("频道不存在");
            if (!LbbsRoutes.byManager(all, req)) return StandInServer.fail("没有删除管理员的权限");
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getString("uid").equals(req.get("uid", ""))) {
                    all.getJSONObject(i).put("role", 0);
                    return StandInServer.ok();
                }
            }
            return StandInServer.fail("该用户不是频道道友");
        });
        routes.put("/bbs/net/pd/del", req -> {
            synchronized (links) {
                List<String> ids = links.get(req.get("kind_id", ""));
                if (ids == null || !ids.remove(req.get("net_id", ""))) return StandInServer.fail("该频道未关联");
            }
            return StandInServer.ok();
        });
        routes.put("/bbs/net/pd/list", req -> {
            JSONArray all = list(req.get("kind_id", "")), list = new JSONArray();
            int page = req.getInt("page", 0), size = req.getInt("page_size", 20);
            for (int i = page * size; i < all.length() && i < (page + 1) * size; i++) list.put(all.get(i));
            if (list.length() == 0 && page > 0) return StandInServer.fail("没有更多了").put("not_have", true);
            return StandInServer.ok().put("list", list);
        });
    }
}
