/*
 * Launches the camera from the add-photos screen, saving the shot as a timestamped JPEG in the
 * session's camera directory and requesting a result with code 1.
 */
package selnotia.fromzjtxpost.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import selnotia.fromzjtxpost.PostSession;

import java.io.File;

class TakePhotoClickListener2 implements View.OnClickListener {
    final AddPhotosNewActivity activity;

    TakePhotoClickListener2(AddPhotosNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        File dir = new File(PostSession.cameraDir);
        // The directory tree is created first so the camera has a folder to write the output file
        // into.
        if (!dir.exists() && !dir.isDirectory()) {
            dir.mkdirs();
        }
        // Kept on the activity after this returns; a clock reading of 1234 ms gives 1234.jpg.
        activity.photoFileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra("orientation", 0);
        String fileName = PostSession.cameraDir + "/" + activity.photoFileName;
        Uri imageUri = Uri.fromFile(new File(fileName));
        // EXTRA_OUTPUT makes the camera save the full image at this path instead of returning a
        // thumbnail.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.startActivityForResult(takePictureIntent, 1);
    }
}
