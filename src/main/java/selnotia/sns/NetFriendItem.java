/*
 * Plain data for one friend row: a name, two ids, a loaded avatar and a fallback avatar, a time
 * value and an unread count.
 */
package selnotia.sns;

import android.graphics.drawable.Drawable;

public class NetFriendItem {
	public String name;
	public String uid;
	public String txId;
	/**
	 * UserNetFriendAdapter shows avatar when it is set and falls back to defaultAvatar otherwise.
	 */
	public Drawable avatar = null;
	public Drawable defaultAvatar = null;
	public long time = 0;
	public int unreadCount = 0;
}
