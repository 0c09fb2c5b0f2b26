// Stand-in backend for the posting screens: the place search near a position (posting address)
// and sending a post (with its anonymous flag). A sent post joins the channel's posts (DgcShellRoutes.posts, listed by
// /dgc/section/posts for its kind_id) and, when new, its author's feeds (linking to the post); its address becomes a place that later searches find.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PostedRoutes implements StandInServer.Routes {
    /** name, address, lat, lng */
    static final List<Object[]> places = new ArrayList<Object[]>();
    static int lastPostId = 9000;

    static {
        places.add(new Object[]{"西湖", "杭州市西湖区龙井路1号", 30.2467, 120.1486});
        places.add(new Object[]{"雷峰塔", "杭州市西湖区南山路15号", 30.2314, 120.1488});
        places.add(new Object[]{"灵隐寺", "杭州市西湖区法云弄1号", 30.2407, 120.1017});
    }

    public void register(Map<String, StandInServer.Route> routes) {
        routes.put("/place/search", new StandInServer.Route() {
            public Object answer(StandInServer.Request req) throws Exception {
                final double lat = req.getDouble("lat", 0), lng = req.getDouble("lng", 0);
                String query = req.get("query", "");
                List<Object[]> found = new ArrayList<Object[]>();
                synchronized (places) {
                    for (Object[] p : places) {
                        if (((String) p[0]).contains(query) || ((String) p[1]).contains(query)) found.add(p);
                    }
                }
                // Nearest first.
                found.sort((a, b) -> Double.compare(dist(a, lat, lng), dist(b, lat, lng)));
                JSONArray results = new JSONArray(), data = new JSONArray();
                for (Object[] p : found) {
                    results.put(new JSONObject().put("name", p[0]).put("address", p[1]));
                    data.put(new JSONObject().put("title", p[0]).put("address", p[1]));
                }
                // The selnotia.fromzjtxpost screens read the places as a JSON text under "result".
                return new JSONObject().put("status", 0).put("results", results)
                        .put("result", new JSONObject().put("data", data).toString());
            }
        });
        routes.put("/lbbs/post/send", new StandInServer.Route() {
            public Object answer(StandInServer.Request req) throws Exception {
                String subject = req.get("subject", ""), simple = req.get("simple", "");
                String kindId = req.get("kind_id", "");
                if (simple.isEmpty() && req.get("img_ids", "").isEmpty()) {
                    return StandInServer.fail("内容不能为空");
                }
                if (kindId.isEmpty()) {
                    return StandInServer.fail("请选择频道");
                }
                // An edit (post_id of a sent post) replaces that post.
                // Only its author may edit a post; the edit keeps the post's create_time.
                String postId = req.get("post_id", "");
                boolean isNew = true;
                long createTime = System.currentTimeMillis() / 1000;
                synchronized (DgcShellRoutes.posts) {
                    int at = -1;
                    for (int i = 0; i < DgcShellRoutes.posts.length(); i++) {
                        if (DgcShellRoutes.posts.getJSONObject(i).optString("post_id").equals(postId)) at = i;
                    }
                    if (at >= 0 && !postId.isEmpty()) {
                        JSONObject old = DgcShellRoutes.posts.getJSONObject(at);
                        if (!old.optString("uid").equals(req.get("uid", ""))) return StandInServer.fail("只能编辑自己的帖子");
                        createTime = old.optLong("create_time", createTime);
                        DgcShellRoutes.posts.remove(at);
                        isNew = false;
                    } else postId = String.valueOf(++lastPostId);
                }
                String address = req.get("address", "");
                JSONObject post = new JSONObject().put("post_id", postId).put("uid", req.get("uid", ""))
                        .put("subject", subject.isEmpty() ? simple : subject).put("simple", simple)
                        .put("kind_id", kindId).put("img_ids", req.get("img_ids", ""))
                        .put("audio_id", req.get("audio_id", "").isEmpty() ? "0" : req.get("audio_id", ""))
                        .put("audio_time", req.getInt("audio_len", req.getInt("audio_time", 0)))
                        .put("address", address).put("anonymous", req.getInt("anonymous", 0))
                        .put("create_time", createTime);
                if (req.get("gps_lat", null) != null) post.put("gps_lat", req.getDouble("gps_lat", 0)).put("gps_lng", req.getDouble("gps_lng", 0));
                synchronized (DgcShellRoutes.posts) {
                    DgcShellRoutes.posts.put(post);
                }
                // A new post is also its author's feed (SnsRoutes' /user/feeds).
                String uid = req.get("uid", ""), name = LbbsPostRoutes.name(uid);
                if (isNew && !uid.isEmpty()) {
                    JSONObject channel = LbbsRoutes.channel(kindId);
                    synchronized (SnsRoutes.class) {
                        if (!name.isEmpty() && !SnsRoutes.users.containsKey(uid)) SnsRoutes.addUser(uid, name, "0");
                        SnsRoutes.addFeed(uid, post.getString("subject"), simple, channel == null ? "" : channel.optString("kind"),
                                postLink(postId, post.getString("subject")));
                    }
                }
                if (!address.isEmpty()) {
                    synchronized (places) {
                        places.add(new Object[]{address, address, req.getDouble("gps_lat", 0), req.getDouble("gps_lng", 0)});
                    }
                }
                return StandInServer.ok().put("post_id", postId);
            }
        });
    }

    /** A post's link as the app builds it (a 话说 link by post id and subject, each "/" of the subject written "./."). */
    static String postLink(String postId, String subject) {
        return "cs://话说." + postId + "/" + subject.replace("/", "./.") + "//";
    }

    static double dist(Object[] p, double lat, double lng) {
        double dLat = (Double) p[2] - lat, dLng = (Double) p[3] - lng;
        return dLat * dLat + dLng * dLng;
    }
}
