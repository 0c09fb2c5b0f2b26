// Stand-in backend for the channel forum's post screens: viewing a post (with its author's name) and its replies,
// replying, deleting one's own post, and adding or cancelling a favorite; and the channel-wide
// lists: hot (most replies), latest, friends', good and top posts, a page at a time, with their authors'
// and channels' names. Posts are the ones
// PostedRoutes' /lbbs/post/send put into DgcShellRoutes.posts; replies and favorites live here.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class LbbsPostRoutes implements StandInServer.Routes {
    /** post_id -> its replies */
    static final Map<String, JSONArray> replies = new HashMap<String, JSONArray>();
    /** "uid/post_id" of each favorite */
    static final Set<String> favorites = new HashSet<String>();
    static int lastReplyId = 0;

    static JSONObject find(String postId) throws Exception {
        for (int i = 0; i < DgcShellRoutes.posts.length(); i++) {
            JSONObject p = DgcShellRoutes.posts.getJSONObject(i);
            if (p.optString("post_id").equals(postId)) return p;
        }
        return null;
    }

    /** The name of the user with this uid ("" for none). */
    static String name(String uid) {
        synchronized (DgcShellRoutes.class) {
            JSONObject u = DgcShellRoutes.users.get(uid);
            return u == null ? "" : u.optString("name");
        }
    }

    /** One page ("page", "size") of the posts that pass the filter, in the given order (ties: the later sent first). */
    static JSONObject page(StandInServer.Request req, java.util.function.Predicate<JSONObject> filter,
                           java.util.Comparator<JSONObject> order) throws Exception {
        java.util.List<JSONObject> found = new java.util.ArrayList<JSONObject>();
        synchronized (DgcShellRoutes.posts) {
            for (int i = DgcShellRoutes.posts.length() - 1; i >= 0; i--) {
                JSONObject p = new JSONObject(DgcShellRoutes.posts.getJSONObject(i).toString());
                JSONArray list = replies.get(p.optString("post_id"));
                JSONObject channel = LbbsRoutes.channel(p.optString("kind_id"));
                p.put("reply_count", list == null ? 0 : list.length()).put("user_name", name(p.optString("uid")))
                        .put("kind", channel == null ? "" : channel.optString("kind"));
                if (filter.test(p)) found.add(p);
            }
        }
        found.sort(order);
        int size = req.getInt("size", 20), from = req.getInt("page", 0) * size;
        JSONArray list = new JSONArray();
        for (int i = from; i < found.size() && i < from + size; i++) list.put(found.get(i));
        return StandInServer.ok().put("list", list);
    }

    public void register(Map<String, StandInServer.Route> routes) {
        routes.put("/lbbs/posts/hot", req -> page(req, p -> p.optInt("reply_count") > 0,
                (a, b) -> b.optInt("reply_count") - a.optInt("reply_count")));
        routes.put("/lbbs/posts/last", req -> page(req, p -> true,
                (a, b) -> Long.compare(b.optLong("create_time"), a.optLong("create_time"))));
        routes.put("/lbbs/posts/friends", req -> {
            Set<String> friends = new HashSet<String>();
            synchronized (FriendsRoutes.class) {
                for (JSONObject f : FriendsRoutes.friends(FriendsRoutes.GOOD, req.get("uid", ""))) friends.add(f.optString("uid"));
            }
            return page(req, p -> friends.contains(p.optString("uid")),
                    (a, b) -> Long.compare(b.optLong("create_time"), a.optLong("create_time")));
        });
        routes.put("/lbbs/posts/good", req -> page(req, p -> p.optBoolean("good"),
                (a, b) -> Long.compare(b.optLong("create_time"), a.optLong("create_time"))));
        routes.put("/lbbs/posts/top", req -> page(req, p -> p.optInt("top_flag") > 0,
                (a, b) -> Long.compare(b.optLong("create_time"), a.optLong("create_time"))));
        routes.put("/lbbs/post/view", new StandInServer.Route() {
            public Object answer(StandInServer.Request req) throws Exception {
                String postId = req.get("post_id", "");
                synchronized (DgcShellRoutes.posts) {
                    JSONObject p = find(postId);
                    if (p == null) return StandInServer.fail("帖子不存在");
                    JSONArray list = replies.get(postId);
                    JSONObject post = new JSONObject(p.toString())
                            .put("reply_count", list == null ? 0 : list.length()).put("user_name", name(p.optString("uid")))
                            .put("is_favorite", favorites.contains(req.get("uid", "") + "/" + postId));
                    return StandInServer.ok().put("post", post).put("replies", list == null ? new JSONArray() : list);
                }
            }
        });
        routes.put("/lbbs/post/reply", new StandInServer.Route() {
            public Object answer(StandInServer.Request req) throws Exception {
                String postId = req.get("post_id", ""), content = req.get("content", "").trim();
                if (content.isEmpty()) return StandInServer.fail("回复内容不能为空");
                synchronized (DgcShellRoutes.posts) {
                    if (find(postId) == null) return StandInServer.fail("帖子不存在");
                    JSONArray list = replies.get(postId);
                    if (list == null) replies.put(postId, list = new JSONArray());
                    list.put(new JSONObject().put("reply_id", String.valueOf(++lastReplyId))
                            .put("uid", req.get("uid", "")).put("user_name", name(req.get("uid", ""))).put("to_reply_id", req.get("to_reply_id", ""))
                            .put("content", content).put("create_time", System.currentTimeMillis() / 1000)
                            .put("audio_id", req.get("audio_id", "").isEmpty() ? "0" : req.get("audio_id", ""))
                            .put("audio_time", req.getInt("audio_len", 0)));
                    return StandInServer.ok().put("reply_id", String.valueOf(lastReplyId));
                }
            }
        });
        routes.put("/lbbs/post/delete", new StandInServer.Route() {
            public Object answer(StandInServer.Request req) throws Exception {
                String postId = req.get("post_id", "");
                synchronized (DgcShellRoutes.posts) {
                    for (int i = 0; i < DgcShellRoutes.posts.length(); i++) {
                        JSONObject p = DgcShellRoutes.posts.getJSONObject(i);
                        if (!p.optString("post_id").equals(postId)) continue;
                        if (!p.optString("uid").equals(req.get("uid", ""))) return StandInServer.fail("只能删除自己的帖子");
                        DgcShellRoutes.posts.remove(i);
                        replies.remove(postId);
                        return StandInServer.ok();
                    }
                }
                return StandInServer.fail("帖子不存在");
            }
        });
        routes.put("/lbbs/post/favorite/add", new StandInServer.Route() {
            public Object answer(StandInServer.Request req) throws Exception {
                String uid = req.get("uid", "");
                if (uid.isEmpty()) return StandInServer.fail("请先登录");
                synchronized (favorites) {
                    if (!favorites.add(uid + "/" + req.get("post_id", ""))) return StandInServer.fail("已经收藏过了");
                }
                return StandInServer.ok().put("msg", "收藏成功");
            }
        });
        routes.put("/lbbs/post/favorite/cancel", new StandInServer.Route() {
            public Object answer(StandInServer.Request req) throws Exception {
                synchronized (favorites) {
                    if (!favorites.remove(req.get("uid", "") + "/" + req.get("post_id", ""))) return StandInServer.fail("没有收藏");
                }
                return StandInServer.ok().put("msg", "收藏取消成功");
            }
        });
    }
}
