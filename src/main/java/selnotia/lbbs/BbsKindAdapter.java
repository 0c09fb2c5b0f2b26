/*
 * Binds each BbsPost in a list to a recycled row view for a ListView. getView inflates a row once,
 * caches its child views in a ViewHolder kept as the row's tag, and on every call rewrites all
 * fields from the post so a reused row shows nothing of its previous post. The avatar, name and
 * kind click listeners are inner classes of LbbsFriendsPostsActivity, so the adapter must be
 * created with that activity as its context.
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

import com.eltevio.dgc.emoji.EmojiParser;

import selnotia.tourism.R;
import selnotia.widget.AudioPlayLayout;

import java.util.List;

public class BbsKindAdapter extends BaseAdapter {
	public String logTag = "BbsKindAdapter-TAG";
	
	Context context = null;
	private LayoutInflater inflater;
	/**
	 * Holds the caller's list by reference, so changes made to it appear after
	 * notifyDataSetChanged.
	 */
	private List<BbsPost> items;
	
	public BbsKindAdapter(Context context, List<BbsPost> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);		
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
		// The row id is just the position, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		BbsPost post = items.get(position);
		
		// Only a fresh row pays for inflation and the findViewById lookups; a recycled row reuses
		// the holder stored in its tag.
		if (convertView == null) {
			// Inflated with a null parent, so the layout_ attributes of the row's root are not
			// applied from the list.
			convertView = inflater.inflate(R.layout.lbbs_main_post_item_mans,
					null);

			holder = new ViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.name);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.time);
			holder.distanceView = (TextView) convertView
					.findViewById(R.id.distance);
			holder.subjectView = (TextView) convertView
					.findViewById(R.id.subject);
			holder.simpleView = (TextView) convertView
					.findViewById(R.id.simple);
			holder.imageView = (ImageView) convertView
			.findViewById(R.id.img);
			holder.avatarView = (ImageView) convertView
			.findViewById(R.id.touxiang);

			holder.kindView = (TextView) convertView
			.findViewById(R.id.kind);
			holder.hotNumView = (TextView) convertView
			.findViewById(R.id.hot_num);
			holder.audioPlayView = (AudioPlayLayout)convertView.findViewById(R.id.audio_play);
			convertView.setTag(holder);
			
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		holder.nameView.setText(""+post.userName);
		// createTime is in seconds; multiplying by the long literal 1000L makes the product long,
		// so 2,000,000 s becomes 2,000,000,000 ms even if createTime is an int.
		holder.timeView.setText(""+selnotia.util.TimeUtil.formatTime(post.createTime*1000L));
		// The int cast drops any fraction before formatting, so a distance of 123.9 is formatted
		// as 123.
		holder.distanceView.setText(""+selnotia.util.StringUtil.formatDistance((int)(post.distance)));
		
		// A hot number of zero or less hides the counter; a positive one such as 5 shows as 5
		// followed by the unit character.
		if(post.hotNum>0)
		{
			holder.hotNumView.setText(post.hotNum +"度");
			holder.hotNumView.setVisibility(View.VISIBLE);
		}
		else
			holder.hotNumView.setVisibility(View.GONE);
						
		// The subject is wrapped in title marks and passed through Html.fromHtml, so any markup in
		// it is rendered rather than shown literally.
		holder.subjectView.setText(Html.fromHtml("《"+post.subject+"》"));
		holder.simpleView.setText(new EmojiParser(context).replaceWithEmoji(""+post.simple, 11));
		
		if(holder.kindView != null)
		{
			holder.kindView.setVisibility(View.VISIBLE);
			holder.kindView.setText("#"+post.kind+"#");
		}else{
			holder.kindView.setVisibility(View.GONE);
		}
		
		// Both branches set visibility so a recycled row never keeps the previous post's image.
		if(post.image!= null)
		{			
			holder.imageView.setBackgroundDrawable(post.image);
			holder.imageView.setVisibility(View.VISIBLE);
		}else
			holder.imageView.setVisibility(View.GONE);
		
		// The avatar falls back to the default avatar, then to no background, which clears any
		// drawable left on a recycled row.
		if(post.avatar != null)
			holder.avatarView.setBackgroundDrawable(post.avatar);
		else if(post.defaultAvatar != null)
			holder.avatarView.setBackgroundDrawable(post.defaultAvatar);
		else
			holder.avatarView.setBackgroundDrawable(null);
							
		// Hidden first and shown again only when the post carries audio; an id of null or "0"
		// means no audio.
		holder.audioPlayView.setVisibility(View.GONE);					
		if(post.audioId != null && !post.audioId.equals("0"))
		{
			holder.audioPlayView.setAudio(post.audioId, post.audioTime);
			holder.audioPlayView.setVisibility(View.VISIBLE);
			holder.audioPlayView.setShareFromCSListener(new LbbsBaseActivity.PortalInfoProvider(post));
			
		}
		
		// The cast throws ClassCastException unless the context is a LbbsFriendsPostsActivity; new
		// listeners are attached on every bind so each refers to the post now in the row.
		holder.avatarView.setOnClickListener((((LbbsFriendsPostsActivity)context)).new UserClickListener(post));
		holder.nameView.setOnClickListener((((LbbsFriendsPostsActivity)context).new UserClickListener(post)));
		holder.kindView.setOnClickListener((((LbbsFriendsPostsActivity)context).new KindClickListener(post)));

		return convertView;
	}

	/**
	 * Caches a row's child views so that binding a recycled row needs no findViewById calls.
	 */
	private class ViewHolder {
		
		TextView nameView;
		TextView timeView;
		TextView subjectView;
		
		TextView simpleView;		
		ImageView imageView;
		ImageView avatarView;
		
		TextView distanceView;
		TextView kindView;
		TextView hotNumView;
		AudioPlayLayout audioPlayView;
		
	}
}
