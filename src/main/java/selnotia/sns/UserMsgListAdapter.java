/*
 * List adapter that renders chat messages. It uses one row layout for own messages and another for
 * the partner's, and binds emoji-parsed text, send time, avatar and optional voice controls. It
 * casts its context to the chat activity to create voice, avatar and item click listeners, so it
 * must be built with that activity. A recycled row is reused only when its layout matches the
 * message's side.
 */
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

public class UserMsgListAdapter extends BaseAdapter{

    public String tag = "UserMsgAdapter-TAG";
    
    private List<UserMsgItem> items;
    private LayoutInflater inflater;
    
    /**
     * Used to build the emoji parser and the activity's inner listener objects.
     */
    Context context = null;

    
	private class UserMsgListHolder 
	{
        ImageView avatar;
        TextView content;
        TextView sendTime = null;
        View msgArea = null;
        View voicePlay = null;
        View voiceArea = null;
        TextView voiceTime;
    }

public UserMsgListAdapter(Context context, List<UserMsgItem> items) {
	this.items = items;
	this.inflater = LayoutInflater.from(context);
	this.context = context;

	}
 
	public int getCount() {
		// A null list reports zero rows.
		return items != null ? items.size() : 0;
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	// A recycled view is reusable only if it was inflated from the layout for the same sender side
	boolean needsNewView(View convertView, boolean isSelf)
	{
	    boolean is_new = true;

	    if(convertView != null){
		if(isSelf){
		    // Each layout is recognized by a child id only that layout contains. For example, an
		    // own message given a partner row finds no user_msg_item2 child, so a new row is
		    // inflated.
		    View child = convertView.findViewById(R.id.user_msg_item2);
		    if(child != null)
			is_new = false;
		}else{

		    View child = convertView.findViewById(R.id.user_msg_item3);
		    if(child != null)
			is_new = false;

		}
	    }

	    return is_new;
	}

	
	public View getView(int i, View v, ViewGroup p) {
		UserMsgListHolder t = null;
		final UserMsgItem item = items.get(i);

		boolean newView = needsNewView(v, item.isSelf);
		
		if (newView) {

		    if(item.isSelf)
			v = inflater.inflate(R.layout.user_msg_item2, null);
		    else
			v = inflater.inflate(R.layout.user_msg_item3, null);

			t = new UserMsgListHolder();
			t.content = (TextView) v.findViewById(R.id.msg);
			t.sendTime = (TextView) v.findViewById(R.id.send_time);
			t.avatar = (ImageView) v.findViewById(R.id.touxiang);

			t.msgArea = v.findViewById(R.id.msg_area);

			t.voicePlay = v.findViewById(R.id.voice_play);

			t.voiceArea = v.findViewById(R.id.voice_area);
			t.voiceTime = (TextView) v.findViewById(R.id.voice_time);

			v.setTag(t);
		} else{
			t = (UserMsgListHolder) v.getTag();
			
		}

		// The content is bound even for audio rows, where it is hidden. String concatenation turns
		// a null content into the text null instead of throwing.
		t.content.setText(new EmojiParser(context).replaceWithEmoji(""+item.content, 11));

		// When neither drawable is set, a recycled row keeps its previous avatar.
		if (item.avatar != null)
			t.avatar.setBackgroundDrawable(item.avatar);
		else if (item.defaultAvatar != null)
			t.avatar.setBackgroundDrawable(item.defaultAvatar);

		// Voice controls show only for audio messages with a positive duration; an audio item with
		// zero duration is shown as text.
		if (item.type != null && item.type.equals("audio") && item.duration > 0) {

			t.voiceArea.setVisibility(View.VISIBLE);
			String duration = "?";

			if (item.duration > 0) {
				// The duration is divided by 1000 and rounded up, e.g. 2300 gives the label 3".
				duration = (long) Math.ceil(item.duration / 1000.0) + "\"";
			}

			t.content.setVisibility(View.GONE);
			t.voiceTime.setVisibility(View.VISIBLE);
			t.voiceTime.setText("" + duration);

			// 播放声音的行为
			UserMsgActivity.VoicePlayer voicePlayer = ((UserMsgActivity)context).new VoicePlayer(item, t.voicePlay);

			// A new player is made on every bind, which ties the click to this row's item and its
			// play icon.
			t.voiceArea.setOnClickListener(voicePlayer);

		}else{
			// Rows that are not audio must hide the voice views explicitly, because a recycled row
			// may have shown them.
			t.voiceArea.setVisibility(View.GONE);
			t.voiceTime.setVisibility(View.GONE);
			t.content.setVisibility(View.VISIBLE);
		}

		// The time is multiplied by 1000 before formatting, e.g. 60 becomes 60000.
		t.sendTime.setText(TimeUtil.format(1000L * item.time));


		t.avatar.setOnClickListener(((UserMsgActivity)context).new AvatarClickListener(item));

		// Both the bubble and the whole row get an item listener, so a tap outside the bubble
		// behaves the same as a tap on it.
		t.msgArea.setOnClickListener(((UserMsgActivity)context).new ItemClickListener(item));

        v.setOnClickListener(((UserMsgActivity)context).new ItemClickListener(item));
		
		return v;
	}
}
