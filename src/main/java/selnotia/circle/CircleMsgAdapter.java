/*
 * Builds list rows for a list of CircleMsg items that the adapter keeps by reference, not a copy.
 * Each row shows the sender name, a formatted send time, the text, an avatar and an audio player.
 * Rows are recycled through a view holder kept in the row's tag. When the context is a
 * CircleMsgActivity, the avatar and the name also get a click listener built for that row's
 * message.
 */
package selnotia.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import selnotia.util.TimeUtil;
import selnotia.tourism.R;
import selnotia.widget.AudioPlayLayout;

import java.util.List;

public class CircleMsgAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private List<CircleMsg> items = null;
	Context context = null;

	public CircleMsgAdapter(Context context, List<CircleMsg> items) {
		super();

		this.items = items;
		inflater = LayoutInflater.from(context);
		this.context = context;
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

	private class MsgViewHolder {
		ImageView image;
		TextView name;
		TextView sendTime;
		TextView msg;
		AudioPlayLayout audioPlay;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MsgViewHolder holder = null;
		CircleMsg msg = items.get(position);

		// A new row is inflated and its child views are looked up once. A recycled row reads back
		// the holder from its tag, so the tag of every row must hold a MsgViewHolder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.circle_msg_item, null);
			holder = new MsgViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.sendTime = (TextView) convertView
					.findViewById(R.id.send_time);
			holder.msg = (TextView) convertView.findViewById(R.id.msg);
			holder.image = (ImageView) convertView.findViewById(R.id.tx);
			holder.audioPlay = (AudioPlayLayout) convertView
					.findViewById(R.id.audio_play);
			holder.audioPlay.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (MsgViewHolder) convertView.getTag();
		}

		// The time field is in seconds. Casting to long before multiplying by 1000 prevents int
		// overflow: for example, 1,500,000,000 s times 1000 is far above the int maximum of about
		// 2.1 billion.
		holder.sendTime.setText(TimeUtil.formatTime(((long) msg.time) * 1000L));
		holder.name.setText(msg.name);

		holder.msg.setText(msg.msg);

		// Avatar fallback order: the message's own drawable, then its default drawable, then the
		// bundled nm resource.
		if (msg.txDrawable != null) {
			holder.image.setBackgroundDrawable(msg.txDrawable);
		} else if (msg.defaultTxDrawable != null) {
			holder.image.setBackgroundDrawable(msg.defaultTxDrawable);
		} else {
			holder.image.setBackgroundResource(R.drawable.nm);

		}
		
		holder.audioPlay.setAudio(msg.audioUrl, msg.audioLength);
		
		// Visibility is set in both branches because a recycled row may still hold its previous
		// message's state.
		if (holder.audioPlay.hasAudio()) {
			holder.audioPlay.setVisibility(View.VISIBLE);
		} else {
			holder.audioPlay.setVisibility(View.GONE);
		}
	
		// Null and empty text both hide the text view.
		if (msg.msg == null || msg.msg.equals("")){
			holder.msg.setVisibility(View.GONE);
		}else {
			holder.msg.setVisibility(View.VISIBLE);
		}

		
		// A new listener is made on every bind, so clicks target the message the row shows now,
		// not an earlier one.
		if ( context instanceof CircleMsgActivity ) {
			CircleMsgActivity.ItemClickListener listener = ((CircleMsgActivity)context).new ItemClickListener(msg);
			
			holder.image.setOnClickListener(listener);

			holder.name.setOnClickListener(listener);
			

		}

		return convertView;
	}
}
