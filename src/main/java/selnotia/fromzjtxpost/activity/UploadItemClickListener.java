package selnotia.fromzjtxpost.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class UploadItemClickListener implements AdapterView.OnItemClickListener {
    final UploadingPhotosActivity activity;

    UploadItemClickListener(UploadingPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // Toasts the clicked view's string form; position and id are not used.
        Toast.makeText(activity, view + "", Toast.LENGTH_SHORT).show();
    }
}
