/*
 * Rotate button handler that passes -90 to the image page's rotate, the opposite sign of the
 * right-rotate handler.
 */
package com.cyvara;

import android.view.View;

class ImageRotateLeftListener implements View.OnClickListener {
    final ImagePageActivity activity;

    ImageRotateLeftListener(ImagePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.rotate( -90);
    }
}
