/*
 * Plain data for one channel-member row; the adapter treats its times as seconds, and role
 * defaults to -1 and listen time to 0 until filled in.
 */
package selnotia.pindao;

import android.graphics.drawable.Drawable;

public class UserNetFriendItem {

	public String userId;

	public String faceUrl;

	public String nickName;

	public long createTime;

	public long listenTime = 0;

	public int role = -1;

	public boolean isCreator = false;

	public Drawable avatar = null;

	public Drawable defaultAvatar = null;

	public long lastUpdate = 0;

}
