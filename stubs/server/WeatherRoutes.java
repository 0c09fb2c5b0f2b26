// Stand-in backend: the weather where the user is (/dgc/weather2). The weather service's data
// is put in per city with set(); the answer is the entry of the city that the sent address names.
package server;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class WeatherRoutes implements StandInServer.Routes {
    static final Map<String, JSONObject> byCity = new LinkedHashMap<String, JSONObject>();

    public static synchronized void set(String city, String weather, String temp) {
        byCity.put(city, new JSONObject(Map.of("city", city, "weather", weather, "temp", temp)));
    }

    public void register(Map<String, StandInServer.Route> routes) {
        routes.put("/dgc/weather2", req -> {
            String addr = req.get("addr", "");
            for (JSONObject w : byCity.values()) {
                if (addr.contains(w.getString("city"))) return new JSONObject(w.toString()).put("ret", true);
            }
            return StandInServer.fail("没有该地的天气：" + addr);
        });
    }
}
