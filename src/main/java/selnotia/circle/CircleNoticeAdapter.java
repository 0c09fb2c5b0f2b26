/*
 * Builds list rows for a list of CircleNotice items that the adapter keeps by reference. Each row
 * shows a formatted time, the notice content and an audio player that appears only when the notice
 * has audio. Rows are recycled through a view holder kept in the row's tag.
 */
package selnotia.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import selnotia.util.TimeUtil;
import selnotia.tourism.R;
import selnotia.widget.AudioPlayLayout;

import java.util.List;

public class CircleNoticeAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private List<CircleNotice> items = null;
	Context context = null;

	public CircleNoticeAdapter(Context context, List<CircleNotice> items) {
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

	private class NoticeViewHolder {
		TextView title;
		TextView time;
		TextView notice;
		AudioPlayLayout audioPlay;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NoticeViewHolder holder = null;
		CircleNotice notice = items.get(position);

		// A new row is inflated and its views are looked up once. A recycled row reads its
		// NoticeViewHolder back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.circle_notice_item, null);
			holder = new NoticeViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.notice = (TextView) convertView.findViewById(R.id.notice);
			holder.audioPlay = (AudioPlayLayout) convertView
					.findViewById(R.id.audio_play);
			holder.audioPlay.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (NoticeViewHolder) convertView.getTag();
		}

		// The time is in seconds and is cast to long before the multiplication by 1000, so large
		// second counts do not overflow int.
		holder.time.setText(TimeUtil.formatTime(((long) notice.time) * 1000L));
		// Both the title view and the notice view are filled from the same content field.
		holder.title.setText(notice.content);

		holder.notice.setText(notice.content);

		holder.audioPlay.setAudio(notice.audioUrl, notice.audioLength);

		// Visibility is set in both branches because a recycled row may still show the previous
		// notice's audio state.
		if (holder.audioPlay.hasAudio()) {
			holder.audioPlay.setVisibility(View.VISIBLE);
		} else {
			holder.audioPlay.setVisibility(View.GONE);
		}

		return convertView;
	}
}
