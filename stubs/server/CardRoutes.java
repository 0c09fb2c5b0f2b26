// Stand-in backend: users' cards (/user/card/info, /user/card/save), kept in memory. A user
// without a saved card gets one from the account's name and phone.
package server;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class CardRoutes implements StandInServer.Routes {
    static final Map<String, JSONObject> cards = new HashMap<String, JSONObject>();

    public void register(Map<String, StandInServer.Route> routes) {
        routes.put("/user/card/info", req -> {
            String uid = req.get("uid", "");
            JSONObject card = cards.get(uid);
            JSONObject user = DgcShellRoutes.users.get(uid);
            if (card == null && user == null) return StandInServer.fail("用户不存在");
            if (card == null) {
                card = new JSONObject().put("name", user.optString("name")).put("phone", user.optString("phone")).put("desc", "");
            }
            return new JSONObject(card.toString()).put("ret", true).put("uid", uid);
        });
        routes.put("/user/card/save", req -> {
            String uid = req.get("uid", "");
            if (!DgcShellRoutes.users.containsKey(uid)) return StandInServer.fail("用户不存在");
            JSONObject card = new JSONObject().put("name", req.get("name", "")).put("phone", req.get("phone", ""))
                    .put("desc", req.get("desc", ""));
            cards.put(uid, card);
            return new JSONObject(card.toString()).put("ret", true).put("uid", uid);
        });
    }
}
