/*
 * Plain data holder for one friend-request row, read by the request adapter. The adapter
 * multiplies time by 1000 before formatting it.
 */
package selnotia.sns;

import android.graphics.drawable.Drawable;

public class UserMakeFriendReq{
    
    //类型1：加为网友，2：加为朋友
    public int type = 0;
    public String userName;//名字
    public String userId;//uid
    public String txId = null;//头像id
    public String flowId;
    public Drawable avatar = null;
    public Drawable defaultAvatar = null;
    public long time = 0;
}
