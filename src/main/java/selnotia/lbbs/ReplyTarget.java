package selnotia.lbbs;

import org.json.JSONObject;

/**
 * A reply of a post that a new reply answers: its id, and its author shown as "回复 name:".
 */
public class ReplyTarget {
	public String replyId;
	public String uid;
	public String userName;
	public String content;
	public long createTime;

	public static ReplyTarget fromJson(JSONObject o) {
		ReplyTarget r = new ReplyTarget();
		r.replyId = o.optString("reply_id");
		r.uid = o.optString("uid");
		r.userName = o.optString("user_name");
		r.content = o.optString("content");
		r.createTime = o.optLong("create_time");
		return r;
	}
}
