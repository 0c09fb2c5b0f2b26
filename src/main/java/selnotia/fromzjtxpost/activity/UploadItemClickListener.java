/*
 * Toggles a photo's selection on a grid tap, keyed by its path in orderedParams, then redraws the
 * grid.
 */
package selnotia.fromzjtxpost.activity;

import android.view.View;
import android.widget.AdapterView;

class UploadItemClickListener implements AdapterView.OnItemClickListener {
    final UploadingPhotosActivity activity;

    UploadItemClickListener(UploadingPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // A tap picks the photo for the upload, or puts it back.
        String path = activity.firstPage.get(position).path;
        // remove returns null only when the path was not chosen, and only then is the path added.
        // A second tap on the same photo removes it again.
        if (activity.orderedParams.remove(path) == null) {
            activity.orderedParams.put(path, path);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
