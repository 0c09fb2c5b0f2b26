/*
 * Opens the add-photo popup when the tapped grid cell is the grid's last child and the session
 * does not already hold nine ordered photo parameters.
 */
package selnotia.fromzjtxpost.activity;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import selnotia.fromzjtxpost.PostSession;
import selnotia.tourism.R;

class AddPhotoItemClickListener implements AdapterView.OnItemClickListener {

    final PostedNewActivity activity;

    AddPhotoItemClickListener(PostedNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
        Log.e("点击最后一个", "" + (position + 1));
        // A child count equal to position + 1 means the last cell was tapped, e.g. 4 children and
        // position 3. A null orderedParams counts as not full.
        if (activity.photoGrid.getChildCount() == position + 1 && (PostSession.orderedParams == null || PostSession.orderedParams.size() != 9)) {
            activity.preparePhotoPopup();
            activity.photoPopup.showAtLocation((View) activity.findViewById(R.id.posted), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }
}
