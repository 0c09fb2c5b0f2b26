// Stand-in backend: the update packages that UpdateDownloadService downloads (/app/apk?kind=..&ver=..).
// The package bytes are made from the kind and version asked for; an unpublished one gets an error answer.
package server;

import java.util.Map;

public class UpdateApkRoutes implements StandInServer.Routes {
    public void register(Map<String, StandInServer.Route> routes) {
        routes.put("/app/apk", req -> {
            String kind = req.get("kind", "");
            int ver = req.getInt("ver", 0);
            org.json.JSONObject v = AppUpdateRoutes.latest.get(kind);
            if (v == null || v.getInt("ver") != ver) throw new IllegalArgumentException("no package " + kind + ver);
            return ("package " + kind + " " + ver).getBytes("UTF-8");
        });
    }
}
