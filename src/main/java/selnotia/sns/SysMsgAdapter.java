/*
 * List adapter for system messages. Each row shows the message text, a formatted time and an
 * unread marker. Read rows also get clickable links and a click handler on the time that is built
 * from the hosting UserSysMsgActivity. The adapter reads the caller's list directly, so changes to
 * that list show after notifyDataSetChanged.
 */
package selnotia.sns;

import android.content.Context;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import selnotia.util.TimeUtil;
import selnotia.tourism.R;

import java.util.List;

public class SysMsgAdapter extends BaseAdapter {
    public String TAG = "UserNetFriendAdapter-TAG";
    private List<SysMsgItem> items;
    private LayoutInflater inflater;

    /**
     * This is kept so that getView can build the activity's inner MsgClickListener.
     */
    Context context = null;

    public SysMsgAdapter(Context context, List<SysMsgItem> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, but getItem and getView still need a non-null list.
        return items != null ? items.size() : 0;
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
        SysMsgItem item = items.get(position);
        // A new row is inflated on every call and convertView is ignored, so the holder set as the
        // tag is never read back.
        convertView = inflater.inflate(R.layout.user_sysmsg_item, null);
        ViewHolder holder = new ViewHolder();
        holder.msg = (TextView) convertView.findViewById(R.id.msg);
        holder.time = (TextView) convertView.findViewById(R.id.time);
        holder.unread = convertView.findViewById(R.id.unread);
        convertView.setTag(holder);
        // Unread rows show the marker as plain text; read rows hide the marker and linkify every
        // kind of link.
        holder.unread.setVisibility(item.readed ? View.GONE : View.VISIBLE);
        holder.msg.setAutoLinkMask(item.readed ? Linkify.ALL : 0);
        holder.msg.setText(item.msg);
        // saveTime is multiplied by 1000 before formatting, so it is treated as seconds; for
        // example, 1500 becomes 1500000.
        holder.time.setText("" + TimeUtil.formatTime(item.saveTime * 1000));
        if (item.readed) {
            // The context must be a UserSysMsgActivity, because MsgClickListener is created as
            // that class's inner class; any other context makes this cast throw.
            holder.time.setOnClickListener(((UserSysMsgActivity) context).new MsgClickListener(item));
        }
        return convertView;
    }

    private class ViewHolder {
        TextView msg;
        TextView time;
        View unread = null;
    }
}
