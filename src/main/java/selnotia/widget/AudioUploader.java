package selnotia.widget;

import android.content.Context;

import java.io.File;

/**
 * Uploads one recorded clip (a file path) to R.string.audio_upload_url, as AudioUploadDialog does
 * for a clip picked from the list; the callback gets the new audio id.
 */
public class AudioUploader extends AudioUploadDialog {

	public interface Callback extends AudioUploadDialog.Callback {
	}

	final File file;

	public AudioUploader(Context context, String path) {
		super(context);
		file = new File(path == null ? "" : path);
	}

	public void upload(Callback callback) {
		upload(file, callback);
	}
}
