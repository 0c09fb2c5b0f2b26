package selnotia.fromzjtxpost;

import android.content.Context;
import android.graphics.Bitmap;

import selnotia.image.ImageLoader;

/** The posting screens' image loader: it also keeps the small default icon of their lists. */
public class PostImageLoader extends ImageLoader {
	public Bitmap defaultIcon;

	public PostImageLoader(Context context, int width, int height) {
		super(context, width, height);
	}

	/** The bitmap of a drawable resource. */
	public Bitmap loadDrawable(int resId) {
		return decodeResource(resId);
	}
}
