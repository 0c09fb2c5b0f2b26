/*
 * Adapts a list of UserFriendInfo to rows of the user_net_friend_item layout, reusing row views
 * through a ViewHolder stored as each view's tag. Each row shows the real or nick name, chosen by
 * the flag given at construction, plus the uid, an avatar and an unread marker. Tapping its avatar
 * opens the friend's home screen through FriendAvatarClickListener.
 */
package selnotia.sns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import selnotia.util.Logger;
import selnotia.tourism.R;

import java.util.List;

public class UserFriendInfoAdapter extends BaseAdapter {
	public String logTag = "UserFriendInfoAdapter-TAG";
	/**
	 * The list reference is kept as given. getCount calls size on it, so it must not be null.
	 */
	private List<UserFriendInfo> friends;
	/**
	 * Package-visible so FriendAvatarClickListener can get a Context from it.
	 */
	LayoutInflater inflater;
	boolean useRealName = false;

	public UserFriendInfoAdapter(Context context, List<UserFriendInfo> users, boolean useReal) {
		this.friends = users;
		this.inflater = LayoutInflater.from(context);
		this.useRealName = useReal;
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are positions, so they shift whenever the list changes.
		return position;
	};

	/**
	 * Holds a row's child views so findViewById runs only when the row is first inflated.
	 */
	private class ViewHolder {
		TextView nameView, uidView;
		ImageView avatar;
		View unreadView = null;
	}
	
	
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final UserFriendInfo info = friends.get(position);
		ViewHolder holder;
		// A null view means a new row must be inflated; a recycled row reuses the holder in its
		// tag.
		if (view == null) {
			view = inflater.inflate(R.layout.user_net_friend_item, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) view.findViewById(R.id.name);
			holder.uidView = (TextView) view.findViewById(R.id.uid);
			holder.avatar = (ImageView) view.findViewById(R.id.touxiang);
			holder.unreadView = view.findViewById(R.id.unread);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		if(useRealName) {
			// Concatenating with "" turns a null name into the text "null" instead of throwing.
			holder.nameView.setText(""+info.realName);
		} else {
			holder.nameView.setText(""+info.nickName);
		}
		
		holder.uidView.setText("UID:" + info.uid);
		// When both avatar and defaultAvatar are null, a recycled row keeps its previous
		// background, because neither branch sets it.
		if (info.avatar != null) {
			holder.avatar.setBackgroundDrawable(info.avatar);
		} else if (info.defaultAvatar != null) {
			holder.avatar.setBackgroundDrawable(info.defaultAvatar);
		}
		Logger.log(logTag, "info.news:"+info.unreadCount);
		// The marker is set both ways because a recycled row may still carry the previous friend's
		// state.
		if(info.unreadCount > 0) {
			holder.unreadView.setVisibility(View.VISIBLE);
		} else {
			holder.unreadView.setVisibility(View.GONE);
		}
		// A new listener is bound on every call, so a recycled avatar opens the friend now at this
		// position.
		holder.avatar.setOnClickListener(new FriendAvatarClickListener(this, info));
		return view;
	}
}
