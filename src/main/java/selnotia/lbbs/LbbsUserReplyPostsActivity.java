package selnotia.lbbs;

import selnotia.tourism.R;

/**
 * The posts a forum user replied to ("他的参与"): the same list as the user's own posts, from the
 * replies address.
 */
public class LbbsUserReplyPostsActivity extends LbbsUserPostsActivity {
	@Override
	int urlResId() {
		return R.string.lbbs_user_replies_url;
	}

	@Override
	String titleSuffix() {
		return "的参与";
	}
}
