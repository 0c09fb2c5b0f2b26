/*
 * Launches the camera from the edit screen, saving the shot as a timestamped JPEG in the session's
 * camera directory and requesting a result with RESULT_FIRST_USER, whose value is 1.
 */
package selnotia.fromzjtxpost.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

class TakePhotoFromPostClickListener implements View.OnClickListener {
    final PostNewEditActivity activity;

    TakePhotoFromPostClickListener(PostNewEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        File dir = new File(selnotia.fromzjtxpost.PostSession.cameraDir);
        // The directory tree is created first so the camera has a folder to write into.
        if (!dir.exists() && !dir.isDirectory()) {
            dir.mkdirs();
        }
        // Stored as cameraFileName on the edit activity; a clock reading of 1234 ms gives
        // cameraDir/1234.jpg below.
        activity.cameraFileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra("orientation", 0);
        String fileName = selnotia.fromzjtxpost.PostSession.cameraDir + "/" + activity.cameraFileName;
        Uri imageUri = Uri.fromFile(new File(fileName));
        // EXTRA_OUTPUT makes the camera save the full image at this path instead of returning a
        // thumbnail.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.startActivityForResult(takePictureIntent, Activity.RESULT_FIRST_USER);
    }
}
