package selnotia.audio;

/**
 * Told when an audio file has been fetched: the path (or flag) of what was loaded.
 */
public interface LoadListener {
	void onLoadCompleted(String path);
}
