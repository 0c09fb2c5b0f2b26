// Stand-in backend: comments on a page of the more-info web view (/dgc/comment). A comment needs
// a logged-in token, the page's target_id, an image uploaded through /dgc/up/img and some text;
// it is kept in memory with the commenting user's id.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class ChannelRoutes implements StandInServer.Routes {
    static final JSONArray comments = new JSONArray();

    public void register(Map<String, StandInServer.Route> routes) {
        routes.put("/dgc/comment", req -> {
            JSONObject user;
            synchronized (DgcShellRoutes.class) {
                user = DgcShellRoutes.byToken(req.get("token"));
            }
            if (user == null) return StandInServer.fail("请先登录");
            if (req.get("target_id", "").isEmpty()) return StandInServer.fail("缺少评论对象");
            if (req.get("content", "").isEmpty()) return StandInServer.fail("评论内容不能为空");
            synchronized (ImageRoutes.class) {
                if (!ImageRoutes.images.containsKey(req.get("img_id", ""))) return StandInServer.fail("图片不存在");
            }
            synchronized (ChannelRoutes.class) {
                comments.put(new JSONObject().put("target_id", req.get("target_id")).put("uid", user.getString("uid"))
                        .put("img_id", req.get("img_id")).put("content", req.get("content")));
                return StandInServer.ok().put("comment_id", String.valueOf(comments.length()));
            }
        });
    }
}
