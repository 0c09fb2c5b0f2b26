package selnotia.image.provider;

import selnotia.image.ImageLoader;

/**
 * A context (an activity) that shares its own ImageLoader of a given size with the views in it.
 */
public interface ImageLoaderProvider {
	ImageLoader getImageLoader(int width, int height);
}
