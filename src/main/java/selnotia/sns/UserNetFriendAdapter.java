/*
 * List adapter for friend rows. It reuses recycled row views through a ViewHolder stored in the
 * view tag, and fills in the name, the "UID:" text, the avatar and an unread marker. Tapping the
 * avatar opens that friend's home screen through NetFriendClickListener. The items list must be
 * non-null, because getCount calls size on it without a check.
 */
package selnotia.sns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import selnotia.tourism.R;

import java.util.List;

public class UserNetFriendAdapter extends BaseAdapter {
	private List<NetFriendItem> items ;
	public String TAG="UserNetFriendAdapter-TAG";
	LayoutInflater inflater;
	
	private class ViewHolder{
		ImageView avatar;
		TextView  name;
		TextView  uid;
		View      unread = null;
	}
	
	public UserNetFriendAdapter(Context ctx, List<NetFriendItem> items){
		this.items = items;
		inflater = LayoutInflater.from(ctx);
	}
	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;	
		final NetFriendItem item = items.get(position);
		// A recycled row keeps its holder in the tag, so findViewById runs only when a row is
		// first inflated.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.user_net_friend_item, null);	
			holder = new ViewHolder();
			holder.name  = (TextView)convertView.findViewById(R.id.name);
			holder.uid   = (TextView)convertView.findViewById(R.id.uid);
			holder.avatar= (ImageView)convertView.findViewById(R.id.touxiang);
			holder.unread= convertView.findViewById(R.id.unread);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}		
		// Concatenating with "" means a null name shows as the text "null".
		holder.name.setText("" + item.name);
		holder.uid.setText("UID:" + item.uid);
		// avatar is preferred over defaultAvatar; when both are null, the background is not
		// touched.
		if(item.avatar!=null){
			holder.avatar.setBackgroundDrawable(item.avatar);
		}else if(item.defaultAvatar!=null){
			holder.avatar.setBackgroundDrawable(item.defaultAvatar);
		}
		//设置未未读的信息的可视化
		if(item.unreadCount>0){
			holder.unread.setVisibility(View.VISIBLE);
		}else{
			holder.unread.setVisibility(View.GONE);	
		}
		//跳转到用户主页
		holder.avatar.setOnClickListener(new NetFriendClickListener(this, item));
		return convertView;
	}
}
