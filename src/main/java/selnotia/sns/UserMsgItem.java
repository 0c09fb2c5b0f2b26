package selnotia.sns;

import android.graphics.drawable.Drawable;

/**
 * One message: a conversation row in the message list, or one message of a conversation.
 */
public class UserMsgItem {
	public String uid;
	public String txId;
	public String userName;
	public String content;
	/** "text" or "audio"; audio rows show duration (milliseconds) instead of content. */
	public String type;
	public long duration = 0;
	/** Seconds; the adapters multiply by 1000 before formatting. */
	public long time = 0;
	public boolean isSelf = false;
	public int unreadCount = 0;
	public Drawable avatar = null;
	public Drawable defaultAvatar = null;
}
