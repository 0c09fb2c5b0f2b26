/*
 * Holds one channel post. fromJson fills the fields from the server's keys and copies several
 * values into alias fields. The reply sub-counts, needLoadContent and the drawables are not read
 * from JSON and stay at their defaults until other code sets them.
 */
package selnotia.lbbs;

import android.graphics.drawable.Drawable;

import org.json.JSONObject;

/**
 * One post of a channel as the post lists and the post view show it. The drawables are filled in
 * once their images are loaded.
 */
public class BbsPost {
	public String postId;
	public String postTitle;
	public String uid;
	public String userName;
	public String txId;
	public String kindId;
	public String kind;
	public String subject;
	public String simple;
	public String summary;
	public String audioId;
	public int audioTime;
	public int audioLength;
	public long createTime;
	public long postTime;
	public double distance;
	public int hotNum;
	public int replyCount;
	public int subReplyCount;
	public int newReplyCount;
	public int label;
	public int topFlag;
	public boolean good;
	public boolean needLoadContent;
	public boolean isFavorite;
	public Drawable avatar;
	public Drawable avatarDrawable;
	public Drawable defaultAvatar;
	public Drawable image;
	public Drawable imageDrawable;

	/** Reads a post as the server lists it. */
	public static BbsPost fromJson(JSONObject o) {
		BbsPost p = new BbsPost();
		p.postId = o.optString("post_id");
		p.uid = o.optString("uid");
		p.userName = o.optString("user_name");
		p.txId = o.optString("tx_id");
		p.kindId = o.optString("kind_id");
		p.kind = o.optString("kind");
		p.subject = o.optString("subject");
		// postTitle and subject, summary and simple, audioLength and audioTime, and postTime and
		// createTime each start with the same value.
		p.postTitle = p.subject;
		p.simple = o.optString("simple");
		p.summary = p.simple;
		// A post without audio gets the id "0" rather than an empty string.
		p.audioId = o.optString("audio_id", "0");
		p.audioTime = o.optInt("audio_time");
		p.audioLength = p.audioTime;
		p.createTime = o.optLong("create_time");
		p.postTime = p.createTime;
		p.distance = o.optDouble("distance", 0);
		p.hotNum = o.optInt("hot_num");
		p.replyCount = o.optInt("reply_count");
		p.label = o.optInt("label");
		p.topFlag = o.optInt("top_flag");
		p.good = o.optBoolean("good");
		p.isFavorite = o.optBoolean("is_favorite");
		return p;
	}
}
