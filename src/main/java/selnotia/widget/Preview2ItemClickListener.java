/*
 * Opens the post view for the tapped slide. It copies the fields of the post at this position into
 * intent extras keyed by name, with label fixed at 0.
 */
package selnotia.widget;

import android.content.Intent;
import android.view.View;

import selnotia.lbbs.BbsPost;
import selnotia.lbbs.LbbsPostViewActivity;

class Preview2ItemClickListener implements View.OnClickListener {
	final HuashuoMainImagePreview2 preview;
	final int position;

	Preview2ItemClickListener(HuashuoMainImagePreview2 p, int pos) {
		preview = p;
		position = pos;
	}

	@Override
	public void onClick(View arg0) {
		// 按击了某一帖
		preview.lastClickTime = System.currentTimeMillis() - 8000;
		// position must still index into posts; if the list has shrunk since this listener was
		// created, the get fails.
		BbsPost post = preview.posts.get(position);
		Intent i = new Intent(preview.context, LbbsPostViewActivity.class);

		i.putExtra("post_id", post.postId);
		i.putExtra("kind", post.kind);
		i.putExtra("user_name", post.userName);
		i.putExtra("uid", post.uid);
		i.putExtra("subject", post.subject);
		i.putExtra("simple", post.simple);
		i.putExtra("label", 0);
		i.putExtra("create_time", post.createTime);
		i.putExtra("distance", post.distance);
		i.putExtra("tx_id", post.txId);

		preview.context.startActivity(i);
	}
}
