package selnotia.image;

import android.content.Context;

/**
 * An ImageLoader that keeps images at the size the server gives them (logos and avatars that are
 * already small).
 */
public class ImageLoader2 extends ImageLoader {

	public ImageLoader2(Context context) {
		super(context, 0, 0);
	}
}
