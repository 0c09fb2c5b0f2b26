/*
 * Receives the audio loader's completion callback, logs the flag under the layout's tag, and then
 * passes the same flag to the owning layout.
 */
package selnotia.widget;

import selnotia.audio.LoadListener;
import selnotia.util.Logger;

class AudioLoadListener implements LoadListener {
	final AudioPlayLayout layout;

	AudioLoadListener(AudioPlayLayout lo) {
		layout = lo;
	}

	@Override
	public void onLoadCompleted(final String flag) {
		Logger.log(
				AudioPlayLayout.TAG,
				"loadCompleted-flag:" + flag);
		layout.onAudioLoaded(flag);
	}
}
