package selnotia.lbbs;

import android.content.Intent;
import android.view.View;

/**
 * Opens LbbsEditActivity when editMode is true and LbbsViewActivity otherwise. Both are started
 * for a result with request code 2 and receive kindId as "kind_id". Only the editor also receives
 * pm, so the activity's onActivityResult sees code 2 from either screen.
 */
class PostListWriteClickListener implements View.OnClickListener {
    final LbbsPostListActivity activity;

    PostListWriteClickListener(LbbsPostListActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View arg0) {
        // start-activity-for-result.
        if (activity.editMode == true) {
            Intent intent = new Intent(activity, LbbsEditActivity.class);
            intent.putExtra("kind_id", activity.kindId);
            intent.putExtra("pm", activity.pm);

            activity.startActivityForResult(intent, 2);

        } else {
            Intent intent = new Intent(activity, LbbsViewActivity.class);
            intent.putExtra("kind_id", activity.kindId);

            activity.startActivityForResult(intent, 2);
        }
    }
}
