/*
 * Opens a tapped post in LbbsPostViewActivity, passing its id, channel id and name, author,
 * subject, summary, create time and tx_id as extras so the post view has them before loading.
 */
package selnotia.lbbs;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

/** A tap on a post row opens the post, as the other post lists do (rows counted after the header rows). */
class PostOpenClickListener implements AdapterView.OnItemClickListener {
	final Context context;
	final List<BbsPost> posts;

	PostOpenClickListener(Context context, List<BbsPost> posts) {
		this.context = context;
		this.posts = posts;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// ListView positions count header rows first: with one header, the first post arrives as
		// position 1 and becomes index 0 here.
		position -= ((ListView) parent).getHeaderViewsCount();
		// Taps on a header, on a footer or past the end of posts fall outside the range and are
		// ignored.
		if (position < 0 || position >= posts.size()) return;
		BbsPost post = posts.get(position);
		Intent intent = new Intent(context, LbbsPostViewActivity.class);
		intent.putExtra("post_id", post.postId);
		intent.putExtra("kind_id", post.kindId);
		intent.putExtra("kind", post.kind);
		intent.putExtra("user_name", post.userName);
		intent.putExtra("uid", post.uid);
		intent.putExtra("subject", post.subject);
		intent.putExtra("simple", post.simple);
		intent.putExtra("create_time", post.createTime);
		intent.putExtra("tx_id", post.txId);
		context.startActivity(intent);
	}
}
