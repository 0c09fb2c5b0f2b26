package selnotia.sns;

import android.graphics.drawable.Drawable;

/**
 * One friend row of UserFriendsListView, parsed from the friends list reply.
 */
public class UserFriendInfo {
	public String uid;
	public String txId;
	public String name;
	public String nick;
	public String nickName;
	public String realName;
	public String desc;
	public String homeAddr;
	public String email;
	public String phone;
	public String qq;
	public String shortNum;
	public long time = 0;
	public int newCount = 0;
	public int unreadCount = 0;
	public Drawable avatar = null;
	public Drawable defaultAvatar = null;
}
