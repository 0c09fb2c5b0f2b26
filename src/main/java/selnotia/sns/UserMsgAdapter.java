package selnotia.sns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.dgc.emoji.EmojiParser;

import selnotia.tourism.R;
import selnotia.util.TimeUtil;

import java.util.List;

/**
 * Conversation list adapter; audio rows show a duration instead of text, and rows with unread
 * messages show a badge.
 */
public class UserMsgAdapter extends BaseAdapter{

    public String tag = "UserMsgAdapter-TAG";
    
    private List<UserMsgItem> items;
    private LayoutInflater inflater;
    
	private class UserMsgHolder {
        ImageView avatar;
        TextView name;
        TextView content;
        TextView time;
        View unreadBadge = null;
    }

	public UserMsgAdapter(Context context, List<UserMsgItem> i) {

		items = i;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int i) {
		return items.get(i);

	}

	public long getItemId(int i) {
		return i;

	}

	public View getView(int i, View v, ViewGroup p) {

		UserMsgHolder t = null;
		final UserMsgItem item = items.get(i);
		
		if (v == null) {
			v = inflater.inflate(R.layout.user_msg_item, null);

			t = new UserMsgHolder();
			t.name = (TextView) v.findViewById(R.id.name);
			t.time = (TextView) v.findViewById(R.id.time);
			t.content = (TextView) v.findViewById(R.id.msg);
			t.avatar = (ImageView) v.findViewById(R.id.touxiang);
			t.unreadBadge = v.findViewById(R.id.unread);
			v.setTag(t);
		} else
			t = (UserMsgHolder) v.getTag();

		t.name.setText("" + item.userName);

		t.time.setText("" + TimeUtil.format(1000L *item.time));

		// Audio with a positive duration shows seconds rounded up, e.g. 1200 gives 2.
		if (item.type != null && item.type.equals("audio") && item.duration > 0) {

			t.content.setText("语音消息("+(long)Math.ceil(item.duration /1000.0)+"\")");
			t.content.setTextColor(R.drawable.dark_green);
		}else{

			t.content.setText(new EmojiParser(inflater.getContext()).replaceWithEmoji(""+item.content, 11));;
			t.content.setTextColor(R.drawable.black);
		}

		// With no drawable at all, the reused row's avatar background stays.
		if (item.avatar != null)
			t.avatar.setBackgroundDrawable(item.avatar);
		else if (item.defaultAvatar != null)
			t.avatar.setBackgroundDrawable(item.defaultAvatar);

		// The badge shows on any positive unread count and is hidden at zero or below.
		if (item.unreadCount > 0)
			t.unreadBadge.setVisibility(View.VISIBLE);
		else
			t.unreadBadge.setVisibility(View.GONE);

		return v;
	}
}
