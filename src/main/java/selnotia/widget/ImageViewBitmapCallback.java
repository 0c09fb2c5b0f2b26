/*
 * Receives the loaded bitmap for an image layout and ends the layout's loading state. A usable
 * bitmap is wrapped in a drawable, shown in place of the loading area and reported to the listener
 * if one is set. A null or recycled bitmap is logged, hides the progress bar and shows a fixed
 * error text instead.
 */
package selnotia.widget;

import android.graphics.Bitmap;
import android.view.View;

import selnotia.image.BitmapCallback;
import selnotia.image.BitmapDrawableWrapper;
import selnotia.util.Logger;

class ImageViewBitmapCallback implements BitmapCallback
{
    final ImageViewLayout layout;

    ImageViewBitmapCallback(ImageViewLayout layout)
    {
        this.layout = layout;
    }

    public void onBitmapLoaded(Bitmap bitmap)
    {
        // A recycled bitmap can no longer be drawn, so it takes the same path as a failed load.
        if(bitmap != null && !bitmap.isRecycled())
        {
            BitmapDrawableWrapper drawable = new BitmapDrawableWrapper(bitmap);
            layout.bitmap = bitmap;
            layout.imageView.setImageDrawable(drawable);
            layout.loadingArea.setVisibility(View.GONE);
            layout.imageView.setVisibility(View.VISIBLE);
            layout.loading = false;
            if(layout.listener != null)
                layout.listener.onImageLoaded();
        } else
        {
            Logger.log(ImageViewLayout.TAG, "\u52A0\u8F7D\u56FE\u7247\u5931\u8D25");
            layout.progressBar.setVisibility(View.GONE);
            layout.infoText.setText("\u56FE\u7247\u52A0\u8F7D\u5931\u8D25.\u70B9\u51FB\u5237\u65B0!\n");
            layout.infoText.setVisibility(View.VISIBLE);
            layout.loading = false;
        }
    }
}
