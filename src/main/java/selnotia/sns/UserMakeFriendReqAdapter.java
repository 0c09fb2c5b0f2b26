/*
 * List adapter that renders friend requests from a caller-owned list into rows of the
 * friend-request layout, keeping a view holder in each row's tag. Each bind sets the name, the
 * formatted time, the flow id, a message that depends on the type, and an avatar. It also attaches
 * a click listener that opens the requester's home screen. The list is kept by reference, so
 * callers change it and then notify the adapter.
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
import selnotia.util.TimeUtil;

import java.util.List;

public class UserMakeFriendReqAdapter extends BaseAdapter{

    public String tag = "UserMakeFriendReqAdapter-TAG";

    private List<UserMakeFriendReq> requests;

	/**
	 * Package-visible so the avatar click listener can reach its context.
	 */
	LayoutInflater inflater;	
	private class UserMakeFriendHolder {
        ImageView avatar;
        TextView name;
        TextView time;
        TextView info;
        TextView flowId;
    }

    
	public UserMakeFriendReqAdapter(Context context, List<UserMakeFriendReq> r){
	
	    requests = r;
	    inflater = LayoutInflater.from(context);
	}

	public int getCount() {
	    return requests.size();

	}

    public Object getItem(int position) {
	    
	return requests.get(position);

    }

    /**
     * Ids are plain positions and carry no link to a particular request.
     */
    public long getItemId(int position) {
	return position;

    }

    public View getView(int position, View convertView, ViewGroup parent) {

		UserMakeFriendHolder t = null;
		final UserMakeFriendReq item = requests.get(position);
		// A new row is inflated only when none is recycled; a recycled row already carries its
		// holder in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.user_makefriend_item, null);

			t = new UserMakeFriendHolder();
			t.name = (TextView) convertView.findViewById(R.id.name);
			t.time = (TextView) convertView.findViewById(R.id.time);
			t.info = (TextView) convertView.findViewById(R.id.info);
			t.avatar = (ImageView) convertView.findViewById(R.id.touxiang);
			t.flowId = (TextView) convertView.findViewById(R.id.mf_id);
			convertView.setTag(t);
		} else
			t = (UserMakeFriendHolder) convertView.getTag();
	
		t.name.setText("" + item.userName);
		// The time is multiplied by 1000 before formatting, e.g. 1500 becomes 1500000.
		t.time.setText("" +TimeUtil.format(1000L * item.time));
		t.flowId.setText("流程ID:"+item.flowId);
		// Types other than 1 or 2 set no text, so a recycled row keeps the message it showed
		// before.
		if(item.type == 1 )
		    t.info.setText("请求加您为网友");
		else if(item.type == 2)
		    t.info.setText("请求加您为朋友");
		
		// When neither drawable is set, a recycled row keeps its old avatar background.
		if (item.avatar != null)
			t.avatar.setBackgroundDrawable(item.avatar);
		else if (item.defaultAvatar != null)
			t.avatar.setBackgroundDrawable(item.defaultAvatar);

		// A new listener is attached on every bind, so a click always targets this row's current
		// item.
		t.avatar.setOnClickListener(new UserMakeFriendAvatarClickListener(this, item));
		return convertView;
    }
}
