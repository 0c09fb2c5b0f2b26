// Stand-in backend: the weather at a place (/dgc/weather2), worked out from what was sent: the
// city is the address's first part, the temperature falls with the latitude, and the sky is
// picked by the rounded position. No coordinates or address gives ret false.
package server;

import org.json.JSONObject;

import java.util.Map;

public class WeatherRoutes implements StandInServer.Routes {
    static final String[] SKIES = {"晴", "多云", "阴", "小雨"};

    public void register(Map<String, StandInServer.Route> routes) {
        routes.put("/dgc/weather2", req -> {
            double lat = req.getDouble("gps_lat", 0);
            double lng = req.getDouble("gps_lng", 0);
            String addr = req.get("addr", "").trim();
            if (lat == 0 && lng == 0 && addr.isEmpty()) {
                return StandInServer.fail("无法定位");
            }
            String city = addr.isEmpty() ? "未知" : addr.split("[ ,，市]")[0];
            int high = (int) Math.round(35 - Math.abs(lat) / 2);
            String sky = SKIES[(int) Math.abs(Math.round(lat) + Math.round(lng)) % SKIES.length];
            return StandInServer.ok().put("city", city).put("weather", sky)
                    .put("temp", (high - 8) + "~" + high + "℃");
        });
    }
}
