package selnotia.sns;

import android.graphics.drawable.Drawable;

/**
 * One user row of UserListActivity.
 */
public class UserInfoItem {
	public String uid;
	public String name;
	public String nick;
	public Drawable avatar = null;
}
