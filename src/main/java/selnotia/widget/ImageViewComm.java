package selnotia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import selnotia.image.BitmapCallback;
import selnotia.image.ImageLoader;

/**
 * An image in a post or message: shows the image at url; a click opens it full screen in an
 * ImageListDialog. Without an url a click does nothing.
 */
public class ImageViewComm extends ImageView {

	Context context;
	private String currentUrl;

	public ImageViewComm(Context context) {
		this(context, null);
	}

	public ImageViewComm(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOnClickListener(new ImageViewCommClickListener(this));
	}

	public void setImageUrl(final String url) {
		currentUrl = url;
		if (url == null || url.length() == 0) {
			setImageDrawable(null);
			setOnClickListener(new ImageViewCommClickListener(this));
			return;
		}
		setOnClickListener(new ImageViewCommUrlClickListener(this, url));
		Bitmap b = new ImageLoader(context, 0, 0).loadImage(url, new BitmapCallback() {
			public void onBitmapLoaded(Bitmap bitmap) {
				if (bitmap != null && url.equals(currentUrl))
					setImageBitmap(bitmap);
			}
		});
		if (b != null)
			setImageBitmap(b);
	}
}
