package selnotia.lbbs;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import selnotia.tourism.R;

/**
 * The posts a forum user replied to ("他的参与"): the same list as the user's own posts, from the
 * replies address, shown as post rows (BbsKindAdapter4) whose author opens that user's home and
 * whose channel opens the channel.
 */
public class LbbsUserReplyPostsActivity extends LbbsUserPostsActivity {
	final List<BbsPost> replyPosts = new ArrayList<BbsPost>();
	BbsKindAdapter4 postAdapter;

	@Override
	int urlResId() {
		return R.string.lbbs_user_replies_url;
	}

	@Override
	String titleSuffix() {
		return "的参与";
	}

	@Override
	void showPosts(JSONObject json) {
		super.showPosts(json);
		replyPosts.clear();
		for (JSONObject p : posts) replyPosts.add(BbsPost.fromJson(p));
		if (postAdapter == null) {
			postAdapter = new BbsKindAdapter4(this, replyPosts);
			((ListView) findViewById(R.id.lbbs_uposts_list)).setAdapter(postAdapter);
		} else {
			postAdapter.notifyDataSetChanged();
		}
	}

	/** Opens the home of the post's author. */
	class UserClickListener implements View.OnClickListener {
		final BbsPost post;

		UserClickListener(BbsPost post) {
			this.post = post;
		}

		public void onClick(View v) {
			Intent it = new Intent(LbbsUserReplyPostsActivity.this, LbbsUserHomeActivity.class);
			it.putExtra("uid", post.uid);
			it.putExtra("name", post.userName);
			it.putExtra("tx_id", post.txId);
			startActivity(it);
		}
	}

	/** Opens the post's channel. */
	class KindClickListener implements View.OnClickListener {
		final BbsPost post;

		KindClickListener(BbsPost post) {
			this.post = post;
		}

		public void onClick(View v) {
			Intent it = new Intent(LbbsUserReplyPostsActivity.this, LbbsMainCardListActivity.class);
			it.putExtra("kind_id", post.kindId);
			it.putExtra("kind", post.kind);
			startActivity(it);
		}
	}
}
