/*
 * This dialog choice starts the camera to capture a photo into a file named from a timestamp under
 * MeFragment.imageDir, and keeps that name on the fragment.
 */
package com.eltevio.dgc.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

class CameraClickListener implements DialogInterface.OnClickListener {
    final MeFragment owner;

    CameraClickListener(MeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Example: a clock reading of 1700000000000 ms gives "1700000000000.jpg"; each capture
        // overwrites the previous name on owner.
        owner.imageFileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("orientation", 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(MeFragment.imageDir + "/" + owner.imageFileName)));
        // Request code 1 marks this capture when the result returns to the fragment.
        owner.startActivityForResult(intent, 1);
    }
}
