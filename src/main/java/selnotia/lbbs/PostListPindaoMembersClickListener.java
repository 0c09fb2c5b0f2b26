/*
 * Opens PindaoMemsActivity for the current channel, passing kindId under "id" and the fixed kind
 * "huashuo_pd" under "kind", the same kind string the join path uses.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.view.View;

import selnotia.pindao.PindaoMemsActivity;

class PostListPindaoMembersClickListener implements View.OnClickListener {
    final LbbsPostListActivity activity;

    PostListPindaoMembersClickListener(LbbsPostListActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(activity, PindaoMemsActivity.class);
        i.putExtra("id", activity.kindId);
        i.putExtra("kind", "huashuo_pd");

        activity.startActivity(i);
    }

}
