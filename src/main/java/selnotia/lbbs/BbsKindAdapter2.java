/*
 * Adapts a list of BbsPost items for a list view, reusing row views through a ViewHolder kept in
 * each row's tag. getView fills the cached child views from one post: author, time, distance, a
 * reply-count or 新 badge, subject with a label prefix, summary, optional image, avatar and an
 * optional audio player. Which row layout is inflated depends on the activity the adapter was
 * built with. A click on the kind view opens LbbsMainCardListActivity with that post's kind id,
 * kind and label.
 */
package selnotia.lbbs;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import selnotia.storage.ShuijiDbHelper;
import selnotia.util.HtmlTextUtil;
import selnotia.util.StringUtil;
import selnotia.util.TimeUtil;
import selnotia.tourism.R;
import selnotia.widget.AudioPlayLayout;
import selnotia.widget.CommTextView;

import java.util.List;

public class BbsKindAdapter2 extends BaseAdapter {

	public String tag = "BbsKindAdapter-TAG";

	Context context = null;

	/**
	 * Held by reference, not copied, so getCount and getView always read the caller's current
	 * list.
	 */
	private List<BbsPost> items;
	private LayoutInflater inflater;
	String udid = null;

	public BbsKindAdapter2(Context context, List<BbsPost> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.udid = (new ShuijiDbHelper(context)).getSystemInfoValue("ibg_udid");
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they are not stable when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		BbsPost item = this.items.get(position);

		// A row is inflated only when no recycled view is offered, so the findViewById lookups run
		// once per row view rather than once per bind.
		if (convertView == null) {

			View view = null;
			// The three listed activities get the mans2 layout and any other context gets the mans
			// layout. Both layouts must define every id looked up below, or a holder field stays
			// null and the setters further down throw.
			if( context instanceof  LbbsPostListActivity	 ||  context instanceof  LbbsMainActivity	 ||  context instanceof  LbbsMainCardListActivity ){
				view = this.inflater.inflate(R.layout.lbbs_main_post_item_mans2, null);
			}
			else{
				view = this.inflater.inflate(R.layout.lbbs_main_post_item_mans, null);
			}


			holder = new ViewHolder();

			holder.nameView = (TextView) view.findViewById(R.id.name);
			holder.timeView = (TextView) view.findViewById(R.id.time);
			holder.distanceView = (TextView) view.findViewById(R.id.distance);
			holder.subjectView = (TextView) view.findViewById(R.id.subject);
			holder.simpleView = (TextView) view.findViewById(R.id.simple);
			holder.imageView = (ImageView) view.findViewById(R.id.img);
			holder.avatarView = (ImageView) view.findViewById(R.id.touxiang);
			holder.kindView = (TextView) view.findViewById(R.id.kind);
			holder.kindTipsView = (View) view.findViewById(R.id.kind_tips);
			holder.hotNumView = (TextView) view.findViewById(R.id.hot_num);

			holder.audioView = (AudioPlayLayout) view.findViewById(R.id.audio_play);

			holder.locArea=view.findViewById(R.id.loc_area);

			// Storing the holder as the tag is what lets the else branch recover it from a
			// recycled view.
			view.setTag(holder);
			convertView=view;
		}
		else
			holder = (ViewHolder) convertView.getTag();

		// Concatenating with an empty string turns a null name into the text null instead of
		// throwing.
		holder.nameView.setText("" + item.userName);

		// postTime is in seconds, and multiplying by 1000L gives milliseconds in long arithmetic.
		holder.timeView.setText("" + TimeUtil.formatTime(item.postTime * 1000L));

		holder.distanceView.setText("" + StringUtil.formatDistance((int) item.distance));

		holder.hotNumView.getPaint().setFakeBoldText(true);
		// Badge rule: a post with replies shows replies plus sub-replies, so 3 replies and 2
		// sub-replies show 5评. With no replies, a post at most 7200 seconds old shows 新, and any
		// older post hides the badge. Sub-replies alone never show a count. Every branch sets
		// visibility, so a recycled row never keeps a stale badge.
		if (item.replyCount > 0L) {
			holder.hotNumView.setText("" + (item.replyCount + item.subReplyCount) + "评");
			holder.hotNumView.setVisibility(View.VISIBLE);
		} else if ((System.currentTimeMillis() / 1000L - item.postTime) <= 7200L) {
			// posts from the last two hours are marked as new
			holder.hotNumView.setText("新");
			holder.hotNumView.setVisibility(View.VISIBLE);
		} else {
			holder.hotNumView.setVisibility(View.GONE);
		}

		// A null subject becomes empty and newlines are removed before the label prefix is
		// prepended and the result is parsed as HTML.
		String ttt = (item.subject == null) ? "" : item.subject.replace("\n","");
		holder.subjectView.setText(Html.fromHtml(HtmlTextUtil.labelPrefix(item.label) + ttt));
		holder.subjectView.getPaint().setFakeBoldText(true);

		holder.simpleView.setText("" + item.summary);

		holder.kindView.setVisibility(View.GONE);
		holder.kindTipsView.setVisibility(View.GONE);
		holder.kindView.setVisibility(View.GONE);
		holder.kindTipsView.setVisibility(View.GONE);

		// The cast requires the simple id in both layouts to be a CommTextView, or this throws
		// ClassCastException.
		if( item.needLoadContent ){
			//下载正文
			((CommTextView) holder.simpleView).loadContent();
		}

		// The image and avatar are set on every bind because a recycled row may still hold another
		// post's drawables. The avatar falls back to defaultAvatar and then to no background.
		if (item.imageDrawable == null) {
			holder.imageView.setVisibility(View.GONE);
		} else {
			holder.imageView.setBackgroundDrawable(item.imageDrawable);
			holder.imageView.setVisibility(View.VISIBLE);
		}

		if (item.avatarDrawable != null) {
			holder.avatarView.setBackgroundDrawable(item.avatarDrawable);
		} else if (item.defaultAvatar != null) {
			holder.avatarView.setBackgroundDrawable(item.defaultAvatar);
		} else {
			holder.avatarView.setBackgroundDrawable(null);
		}



		// Hidden first so a recycled row never keeps the previous post's player. It is shown only
		// for a non-null audioId other than the string 0.
		holder.audioView.setVisibility(View.GONE);
		if (item.audioId != null && !item.audioId.equals("0")) {
			holder.audioView.setAudio(item.audioId, item.audioLength);
			holder.audioView.setVisibility(View.VISIBLE);

			holder.audioView.setShareFromCSListener(new LbbsBaseActivity.PortalInfoProvider(item));

		}

		// A new listener on each bind ties the click to the post now shown, not the one the row
		// was first built for.
		holder.kindView.setOnClickListener(new OnKindClickListener(item));

		return convertView;
	}

	private class ViewHolder {

		TextView nameView;
		TextView timeView;
		TextView distanceView;
		TextView subjectView;
		TextView simpleView;
		TextView hotNumView;
		ImageView imageView;
		ImageView avatarView;
		View locArea=null;

		AudioPlayLayout audioView = null;

		TextView kindView=null;
		View kindTipsView = null;
	}

	/**
	 * Inner class, so it uses the adapter's context to start the activity. Nothing is started when
	 * its post is null.
	 */
	class OnKindClickListener implements View.OnClickListener{

		BbsPost item=null;

		public OnKindClickListener(BbsPost p){

			this.item=p;

		}

		@Override
		public void onClick(View v) {

			Intent it=new Intent(context,LbbsMainCardListActivity.class);

			if(item!=null){

				it.putExtra("kind_id", item.kindId);
				it.putExtra("kind", item.kind);
				it.putExtra("label", item.label);

				context.startActivity(it);

			}

		}
	}
}
