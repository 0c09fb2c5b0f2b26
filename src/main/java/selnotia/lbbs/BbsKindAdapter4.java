/*
 * Shows a list of BbsPost entries in a list view, one row per post. Each row's layout is inflated
 * once, its child views are cached in a holder, and the holder is refilled for each position.
 * getView sets the post's name, time, distance, heat count, subject, summary, kind tag, picture,
 * avatar and an optional audio player. The avatar, name and kind click listeners are inner classes
 * of LbbsUserReplyPostsActivity, so the context must be that activity or the casts throw
 * ClassCastException.
 */
package selnotia.lbbs;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import selnotia.util.StringUtil;
import selnotia.util.TimeUtil;
import com.eltevio.dgc.emoji.EmojiParser;

import selnotia.tourism.R;
import selnotia.widget.AudioPlayLayout;

import java.util.List;

public class BbsKindAdapter4 extends BaseAdapter {

	public String TAG = "BbsKindAdapter-TAG";
	private List<BbsPost> posts;
	Context context = null;
	private LayoutInflater inflater;

	/**
	 * Stores the caller's list reference itself, so getCount and getView always read its current
	 * contents.
	 */
	public BbsKindAdapter4(Context c, List<BbsPost> posts) {
		context = c;
		this.posts = posts;
		inflater = LayoutInflater.from(c);
	}

	public int getCount() {
		return posts.size();
	}

	public Object getItem(int arg0) {
		return posts.get(arg0);
	}

	/**
	 * The id is just the position, so ids shift whenever the list changes.
	 */
	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(int arg0, View convertView, ViewGroup arg2) {
		BbsPost post = posts.get(arg0);
		PostViewHolder holder;
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// views are looked up once, then kept in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lbbs_main_post_item_mans,
					null);
			holder = new PostViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.distanceView = (TextView) convertView
					.findViewById(R.id.distance);
			holder.subjectView = (TextView) convertView
					.findViewById(R.id.subject);
			holder.simpleView = (TextView) convertView.findViewById(R.id.simple);

			holder.image = (ImageView) convertView.findViewById(R.id.img);
			holder.avatar = (ImageView) convertView.findViewById(R.id.touxiang);

			holder.kindView = (TextView) convertView.findViewById(R.id.kind);

			holder.hotNumView = (TextView) convertView.findViewById(R.id.hot_num);

			holder.audioPlayer = (AudioPlayLayout) convertView.findViewById(R.id.audio_play);

			convertView.setTag(holder);
		}else{
			// A recycled row still shows the previous post, so every view below is reset on each
			// bind.
			holder = (PostViewHolder) convertView.getTag();
		}

		// Concatenating with "" turns a null field into the text "null" instead of throwing.
		holder.nameView.setText("" + post.userName);
		// createTime is in seconds; the long multiply avoids int overflow, so 1,700,000,000
		// becomes 1,700,000,000,000 ms.
		holder.timeView.setText("" + TimeUtil.formatTime(post.createTime * 1000L));
		// The cast truncates the distance, so 152.7 becomes 152 before formatting.
		holder.distanceView.setText("" + StringUtil.formatDistance((int) post.distance));

		// Zero or negative counts hide the view, so a reused row cannot keep an old count.
		if( post.hotNum > 0 ) {
			holder.hotNumView.setText(post.hotNum + "度");
			holder.hotNumView.setVisibility(View.VISIBLE);
		}
		else
			holder.hotNumView.setVisibility(View.GONE);

		// The subject is rendered as HTML markup; the summary line below is plain text with its emoji
		// drawn as images.
		holder.subjectView.setText(Html.fromHtml("" + post.subject));
		holder.simpleView.setText(new EmojiParser(context).replaceWithEmoji("" + post.simple, 11));

		if (holder.kindView != null) {
			holder.kindView.setVisibility(View.VISIBLE);
			holder.kindView.setText("#" + post.kind + "#");
		}else{
			holder.kindView.setVisibility(View.GONE);
		}

		// The picture is hidden when the post has none, so a recycled row shows no stale image.
		if (post.image != null) {
			holder.image.setBackgroundDrawable(post.image);
			holder.image.setVisibility(View.VISIBLE);
		}else{
			holder.image.setVisibility(View.GONE);
		}

		// The avatar falls back to defaultAvatar and then to no background, so another post's
		// avatar never lingers.
		if (post.avatar != null)
			holder.avatar.setBackgroundDrawable(post.avatar);
		else if (post.defaultAvatar != null)
			holder.avatar.setBackgroundDrawable(post.defaultAvatar);
		else
			holder.avatar.setBackgroundDrawable(null);

		//hide first
		holder.audioPlayer.setVisibility(View.GONE);
		// An audio id of "0" counts as no audio, the same as null.
		if( post.audioId != null && !post.audioId.equals("0")){
			holder.audioPlayer.setAudio(post.audioId, post.audioTime);
			holder.audioPlayer.setVisibility(View.VISIBLE);
			holder.audioPlayer.setShareFromCSListener(
					new LbbsBaseActivity.PortalInfoProvider(post));
		}//audio

		// The listeners are replaced on every bind, so a click acts on this position's post rather
		// than the one the row first held.
		holder.avatar.setOnClickListener((((LbbsUserReplyPostsActivity)context)).new UserClickListener(post));
		holder.nameView.setOnClickListener((((LbbsUserReplyPostsActivity)context)).new UserClickListener(post));
		holder.kindView.setOnClickListener((((LbbsUserReplyPostsActivity)context)).new KindClickListener(post));


		return convertView;
	}

	/**
	 * Cached child views of one row, stored in the row's tag.
	 */
	private class PostViewHolder{
		TextView nameView;
		TextView subjectView;
		TextView simpleView;
		TextView timeView;
		TextView distanceView;
		TextView kindView;
		TextView hotNumView;

		ImageView image;
		ImageView avatar;

		AudioPlayLayout audioPlayer = null;
	}

}
