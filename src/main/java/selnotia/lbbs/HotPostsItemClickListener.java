/*
 * Opens the post viewer for the tapped hot post, copying the post's fields into Intent extras
 * along with a label and a pm value looked up by the post's kind id.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import selnotia.util.Logger;

// Item click — opens LbbsPostViewActivity with post details
class HotPostsItemClickListener implements AdapterView.OnItemClickListener {
    final LbbsHotPostsActivity activity;

    HotPostsItemClickListener(LbbsHotPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.log(LbbsHotPostsActivity.TAG, "pos:" + position);
        // ListView positions count header rows, so with one header a tap at position 3 maps to
        // posts index 2; taps on a header go negative and fail the check below.
        position -= activity.listView.getHeaderViewsCount();
        if (activity.posts != null && position >= 0
                && activity.posts.size() > position) {
            BbsPost post = activity.posts.get(position);
            Intent viewIntent = new Intent(activity,
                    LbbsPostViewActivity.class);
            viewIntent.putExtra("post_id", post.postId);
            viewIntent.putExtra("kind_id", post.kindId);
            viewIntent.putExtra("kind", post.kind);
            viewIntent.putExtra("user_name", post.userName);
            viewIntent.putExtra("uid", post.uid);
            viewIntent.putExtra("subject", post.subject);
            viewIntent.putExtra("simple", post.simple);
            // A kind missing from labelMap gets label 0.
            viewIntent.putExtra("label",
                    activity.labelMap.get(post.kindId) == null ? 0
                            : activity.labelMap.get(post.kindId));
            // A pm entry under key "0" applies to every kind and wins; otherwise the kind's own
            // entry is used, or -1 when there is none. With pmMap {"0":2} every post gets 2; with
            // {"7":1} a post of kind "7" gets 1 and any other -1.
            viewIntent.putExtra("pm",
                    activity.pmMap.get("0") != null ? activity.pmMap.get("0")
                            : (activity.pmMap.get(post.kindId) == null ? -1 : activity.pmMap
                                    .get(post.kindId)));
            viewIntent.putExtra("create_time", post.createTime);
            viewIntent.putExtra("distance", post.distance);
            viewIntent.putExtra("tx_id", post.txId);
            activity.startActivity(viewIntent);
        }
    }
}
