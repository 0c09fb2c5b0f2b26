// Stand-in backend: shop cards (/shop/info), kept in memory; shops are opened with open().
package server;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ShopRoutes implements StandInServer.Routes {
    static final Map<String, JSONObject> shops = new HashMap<String, JSONObject>();

    public static synchronized void open(String shopId, String name, String address, String phone, String notice, String imgId) {
        shops.put(shopId, new JSONObject(Map.of("shop_id", shopId, "shop_name", name, "address", address,
                "phone", phone, "notice", notice, "img_id", imgId)));
    }

    public void register(Map<String, StandInServer.Route> routes) {
        routes.put("/shop/info", req -> {
            JSONObject shop = shops.get(req.get("shop_id", ""));
            if (shop == null) {
                return StandInServer.fail("商铺不存在");
            }
            JSONObject answer = new JSONObject(shop.toString());
            return answer.put("ret", true);
        });
    }
}
