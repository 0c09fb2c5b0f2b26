// Stand-in backend: a user's friends lists (/sns/good/friends, /sns/net/friends,
// /sns/unkown/friends), paged by begin and plen, each by the name and avatar the user has now. Friends are put
// in with add() (by tests, or by the handlers that accept friend requests).
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendsRoutes implements StandInServer.Routes {
    public static final String GOOD = "/sns/good/friends";
    public static final String NET = "/sns/net/friends";
    public static final String UNKNOWN = "/sns/unkown/friends";

    static final Map<String, List<JSONObject>> lists = new HashMap<String, List<JSONObject>>();

    /**
     * Adds friend to uid's list (GOOD, NET or UNKNOWN), stamped with the current time. A good
     * friend carries name, nick, tx_id, desc, home_addr, email, phone, qq, short_num, gf_new; the
     * others name, tx_id and nf_new.
     */
    public static synchronized void add(String list, String uid, JSONObject friend) {
        try {
            friend.put("time", System.currentTimeMillis() / 1000);
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
        friends(list, uid).add(friend);
    }

    static List<JSONObject> friends(String list, String uid) {
        List<JSONObject> l = lists.get(list + ":" + uid);
        if (l == null) lists.put(list + ":" + uid, l = new ArrayList<JSONObject>());
        return l;
    }

    /** The friend as listed: with the name and avatar (tx_id) the user has now, as SnsRoutes.user() gives them. */
    static JSONObject current(JSONObject friend) throws Exception {
        String uid = friend.optString("uid");
        if (!DgcShellRoutes.users.containsKey(uid) && !SnsRoutes.users.containsKey(uid)) return friend;
        JSONObject u = SnsRoutes.user(uid);
        JSONObject f = new JSONObject(friend.toString()).put("name", u.getString("name")).put("tx_id", u.getString("tx_id"));
        return f.has("nick") ? f.put("nick", u.getString("name")) : f;
    }

    public void register(Map<String, StandInServer.Route> routes) {
        for (String path : new String[]{GOOD, NET, UNKNOWN}) {
            routes.put(path, req -> {
                List<JSONObject> all = friends(path, req.get("uid", "0"));
                int begin = Math.max(0, req.getInt("begin", 0));
                int len = Math.max(0, req.getInt("plen", 100));
                if (begin > 0 && begin >= all.size()) {
                    return StandInServer.fail("没有更多好友").put("not_have", true);
                }
                JSONArray list = new JSONArray();
                for (int i = begin; i < Math.min(all.size(), begin + len); i++) list.put(current(all.get(i)));
                return StandInServer.ok().put("list", list);
            });
        }
    }
}
