/*
 * Grid item click handler for the edit screen that opens the add-photos flow only when the tapped
 * cell is the last child of the photo grid.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;
import android.widget.AdapterView;

class AddPhotoButtonClickListener implements AdapterView.OnItemClickListener {
    final PostNewEditActivity activity;

    AddPhotoButtonClickListener(PostNewEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // +1为添加图片按钮
        if (activity.photoGrid.getChildCount() == position + 1) {
            // With three photos the grid has four children, so only position 3 reaches here.
            activity.openAddPhotos();
        }
    }
}
