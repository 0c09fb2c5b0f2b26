/*
 * Rotate button handler that passes +90 to the image page's rotate, mirroring the left handler's
 * -90.
 */
package com.cyvara;

import android.view.View;

class ImageRotateRightListener implements View.OnClickListener {
    final ImagePageActivity activity;

    ImageRotateRightListener(ImagePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.rotate(90);
    }
}
