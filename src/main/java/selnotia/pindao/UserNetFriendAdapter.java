/*
 * List adapter for channel members. Each row shows a nickname, an avatar and a time line whose
 * wording depends on the member's role. Recycled rows are reused through a holder kept in the view
 * tag.
 */
package selnotia.pindao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import selnotia.util.TimeUtil;
import selnotia.tourism.R;

import java.util.List;

public class UserNetFriendAdapter extends BaseAdapter {
	public String logTag = "UserNetFriendAdapter-TAG";
	private List<UserNetFriendItem> friends;
	private LayoutInflater inflater;

	private class UserNetFriendViewHolder {
		TextView name;
		ImageView avatar;
		TextView time;
	}

	public UserNetFriendAdapter(Context context, List<UserNetFriendItem> list) {
		this.friends = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int pos) {
		return friends.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The position doubles as the id.
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		UserNetFriendViewHolder holder;
		UserNetFriendItem item = friends.get(pos);

		// A row is inflated only when no recycled view is given; otherwise the holder in its tag
		// is reused.
		if (null == view) {
			view = inflater.inflate(R.layout.user_pindao_mem, null);
			holder = new UserNetFriendViewHolder();
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.avatar = (ImageView) view.findViewById(R.id.touxiang);

			holder.time = (TextView) view.findViewById(R.id.time);

			view.setTag(holder);
		} else {
			holder = (UserNetFriendViewHolder) view.getTag();
		}

		holder.name.setText("" + item.nickName);

		// Times are stored in seconds and multiplied by 1000 to get milliseconds, so 1,500,000,000
		// seconds becomes 1,500,000,000,000 ms.
		holder.time.setText(TimeUtil.formatTime(item.listenTime * 1000L)
				+ " 收听");

		// Later checks overwrite the default listen text. Creators and role 1 show the full
		// creation time, while role 2 shows the full listen time with its own suffix, and role 2
		// wins because it is checked last.
		if (item.isCreator || item.role == 1) {
			holder.time.setText(TimeUtil.formatFullTime(item.createTime * 1000L)
					+ " 创建频道");
		}
		
		if(item.role==2){
			holder.time.setText(TimeUtil.formatFullTime(item.listenTime * 1000L)
					+ " 成为管理员");
		}
		

		// A loaded avatar takes precedence over the default avatar.
		if (item.avatar != null) {
			holder.avatar.setBackgroundDrawable(item.avatar);
		} else if (item.defaultAvatar != null) {
			holder.avatar.setBackgroundDrawable(item.defaultAvatar);
		}

		return view;
	}

}
