/*
 * Builds one list row per post. getView inflates a row layout only when there is no view to
 * recycle, keeps its child views in a ViewHolder stored as the view's tag, and then fills every
 * row from the BbsPost at that position. A few extras depend on the concrete activity class behind
 * the adapter's context: the good-image setting on the summary view, and whether the audio
 * widget's share listener is cleared. The badge shows the reply count or a "新" mark, chosen from
 * the counts and the post's age.
 */
package selnotia.lbbs;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import selnotia.tourism.R;
import selnotia.util.HtmlTextUtil;
import selnotia.util.Logger;
import selnotia.util.StringUtil;
import selnotia.util.TimeUtil;
import selnotia.widget.AudioPlayLayout;
import selnotia.widget.CommTextView;

import java.util.List;

/**
 * Rows come from the list passed to the constructor, which is kept as given. getCount reports 0
 * for a null list, but getItem and getView index the list directly.
 */
public class BbsKindAdapter3 extends BaseAdapter {
	public String TAG = "BbsKindAdapter-TAG";


	/**
	 * Holds the row's child views so that a recycled convertView skips the findViewById lookups.
	 */
	private class ViewHolder {
		/**时间*/
		TextView time;
		/**距离*/
		TextView distance;
		/**标题*/
		TextView subject;
		/**简介*/
		TextView simple;
		/**图片*/
		ImageView image;
		/**头像*/
		ImageView avatar;
		TextView nameView;
		TextView kind;
		TextView hotNum;

		AudioPlayLayout audio = null;

		View kindTips = null;
	}

	Context context = null;
	private List<BbsPost> items;
	private LayoutInflater inflater;

	public BbsKindAdapter3(Context context, List<BbsPost> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so a row's id changes whenever the list above it
		// changes.
		return position;
	}

	// walks up to the top parent activity; returns it if it is an audio play host
	static Context resolveContext(Context ctx) {
		// A null ctx, a ctx that is not an Activity, or a chain whose top is not an AudioPlayHost
		// all return ctx unchanged.
		if (ctx != null) {
			Context originCtx = ctx;
			Context currCtx = originCtx;
			while (currCtx instanceof Activity && ((Activity) currCtx).getParent() != null) {
				currCtx = ((Activity) currCtx).getParent();
			}

			if (currCtx instanceof AudioPlayLayout.AudioPlayHost)
			{
				ctx = currCtx;
			}
		}
		return ctx;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final BbsPost item = items.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lbbs_main_post_item_mans,
					null);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.distance = (TextView) convertView.findViewById(R.id.distance);
			holder.subject = (TextView) convertView.findViewById(R.id.subject);
			holder.simple = (TextView) convertView.findViewById(R.id.simple);
			holder.image = (ImageView) convertView.findViewById(R.id.img);
			holder.avatar = (ImageView) convertView.findViewById(R.id.touxiang);
			holder.kind = (TextView) convertView.findViewById(R.id.kind);
			holder.kindTips = convertView.findViewById(R.id.kind_tips);
			holder.hotNum = (TextView) convertView.findViewById(R.id.hot_num);

			holder.audio =
				(AudioPlayLayout) convertView.findViewById(R.id.audio_play);

			// This runs once per inflated view, so the setting stays with the view when it is
			// recycled. The casts assume the layout's summary view is a CommTextView.
			if (context instanceof LbbsFlagPostsActivity &&
					((LbbsFlagPostsActivity)context).mode != 2) {
				((CommTextView) holder.simple).setImgGoodShow(true);
			}

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// String concatenation turns a null userName into the text "null"; the summary at 158 does
		// the same.
		holder.nameView.setText("" + item.userName);
		
		if (context instanceof LbbsLastPostsActivity)
		{
			// createTime is in seconds, e.g. 1700000000 s becomes 1700000000000 ms.
			holder.time.setText("" + TimeUtil.formatTime(item.createTime * 1000));
		}
		else
		{
			holder.time.setText("" + TimeUtil.formatTime(item.createTime * 1000));
		}
		// The int cast drops any fraction before formatting, so 1234.9 is formatted as 1234.
		holder.distance.setText("" + StringUtil.formatDistance((int) item.distance));
		holder.hotNum.getPaint().setFakeBoldText(true);

		// 60 * 60 * 2 = 7200 seconds, the two-hour window for the "新" badge.
		final long one_hour_seconds = 60 * 60 * 2;
		long now_secs = System.currentTimeMillis() / 1000;

		// Replies take priority. If both counts are numeric, + evaluates left to right, so 5 and 2
		// give "7评". With no replies, a post aged 3600 s gets "新", while one aged 7201 s hides the
		// badge.
		if (item.replyCount > 0) {
			holder.hotNum.setText(item.replyCount + item.newReplyCount + "评");
			holder.hotNum.setVisibility(View.VISIBLE);
		}
		///show 'new' when new-post in 2 hours...
		else if (now_secs - item.createTime <= one_hour_seconds) {
			holder.hotNum.setText("新");
			holder.hotNum.setVisibility(View.VISIBLE);
		} else {
			holder.hotNum.setVisibility(View.GONE);
		}

		// Newlines are removed, then the topFlag markup is prepended and the whole string is
		// parsed as HTML, so any markup inside the subject is rendered as well.
		String mRawSubject = (item.subject == null) ? "" : item.subject.replace("\n", "");
		holder.subject.setText(Html
				.fromHtml(HtmlTextUtil.buildTagHtml(item.topFlag) + mRawSubject));

		holder.subject.getPaint().setFakeBoldText(true);

		holder.simple.setText("" + item.summary);

		// We do not use it in this page...
		holder.kind.setVisibility(View.GONE);
		// Both views are hidden on every bind, including recycled ones.
		holder.kindTips.setVisibility(View.GONE);

		// Both branches set the visibility, and the avatar gets a background in all three
		// branches, so a recycled row does not keep the previous post's picture.
		if (item.image != null) {
			holder.image.setBackgroundDrawable(item.image);
			holder.image.setVisibility(View.VISIBLE);
		} else {
			holder.image.setVisibility(View.GONE);
		}
		if (item.avatar != null) {
			holder.avatar.setBackgroundDrawable(item.avatar);
		} else if (item.defaultAvatar != null) {
			holder.avatar.setBackgroundDrawable(item.defaultAvatar);
		} else {
			holder.avatar.setBackgroundDrawable(null);
		}

		// Hidden first so that a recycled audio row resets. Only an audioId that is non-null and
		// not "0" shows the widget again.
		holder.audio.setVisibility(View.GONE);

		//!null, !0
		if (item.audioId != null && !item.audioId.equals("0")) {

			holder.audio.setAudio(item.audioId, item.audioLength);
			holder.audio.setVisibility(View.VISIBLE);

			if (context instanceof Activity) {
				Logger.log(TAG, "context-parent:" + ((Activity)context).getParent());
			}

			resolveContext(context);
				// This test uses the adapter's own context field.
				if (context instanceof LbbsLastPostsActivity ||
						context instanceof LbbsHotPostsActivity) {
					holder.audio.setShareFromCSListener(null);
				}
		}

		// The CommTextView cast relies on the same layout assumption as at inflation.
		if (item.good) {
			((CommTextView) holder.simple).markGood();
		}
		return convertView;
	}
}
