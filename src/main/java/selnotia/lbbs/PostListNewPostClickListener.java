/*
 * Opens LbbsNewPostActivity for the current channel, passing kindId as "kind_id" and kindName as
 * "kind". The activity is started without a result.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.view.View;

class PostListNewPostClickListener implements View.OnClickListener {
    final LbbsPostListActivity activity;

    PostListNewPostClickListener(LbbsPostListActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(activity, LbbsNewPostActivity.class);
        i.putExtra("kind_id", activity.kindId);
        i.putExtra("kind", activity.kindName);

        activity.startActivity(i);
    }
}
