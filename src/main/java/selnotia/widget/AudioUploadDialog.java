/*
 * Lets the user pick a recording from the engine's saved-recordings folder and upload it. The
 * picked file's length is measured and its bytes are base64-encoded. Both go with the file name in
 * one request. The reply's ret flag decides whether the callback receives audio_id or null.
 */
package selnotia.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.util.Base64;
import android.widget.Toast;

import com.eltevio.dgc.audio.AudioNetUtil;
import com.eltevio.dgc.util.FileUtil;

import org.json.JSONObject;

import selnotia.net.HttpRequest;
import selnotia.net.JsonCallback;
import selnotia.tourism.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

/**
 * Lists the saved recordings (the engine's AudioNetUtil.netDir copies), uploads the one picked to
 * R.string.audio_upload_url and reports the new audio id to the callback.
 */
public class AudioUploadDialog {

	public interface Callback {
		void onUploaded(boolean ok, String msg, String audioId, long len);
	}

	final Context context;

	public AudioUploadDialog(Context context) {
		this.context = context;
	}

	public void show(final Callback callback) {
		final File[] files = new File(FileUtil.getDirPath(context, AudioNetUtil.netDir)).listFiles();
		// Covers both a folder that cannot be listed and an empty one: no list is shown and the
		// callback never runs.
		if (files == null || files.length == 0) {
			Toast.makeText(context, "没有已保存的录音", Toast.LENGTH_SHORT).show();
			return;
		}
		// Sorting happens before the names are built, so the index the dialog reports picks the
		// matching file.
		Arrays.sort(files);
		String[] names = new String[files.length];
		for (int i = 0; i < files.length; i++)
			names[i] = files[i].getName();
		new AlertDialog.Builder(context).setTitle("选择录音").setItems(names, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				upload(files[which], callback);
			}
		}).show();
	}

	void upload(File file, final Callback callback) {
		// The length is measured first, so even a failed read reports it to the callback.
		final long len = durationOf(file);
		String data = readBase64(file);
		if (data == null) {
			callback.onUploaded(false, "读取录音失败", null, len);
			return;
		}
		new HttpRequest(context).request(R.string.audio_upload_url, new JsonCallback() {
			public void onResult(JSONObject json) {
				boolean ok = json.optBoolean("ret");
				callback.onUploaded(ok, json.optString("msg"), ok ? json.optString("audio_id") : null, len);
			}
		}, "file_name", file.getName(), "audio_len", len, "data", data);
	}

	/** The clip's length in ms as the player reads it; 0 when it can't be read. */
	static long durationOf(File file) {
		MediaPlayer mp = new MediaPlayer();
		try {
			mp.setDataSource(file.getPath());
			// prepare is synchronous, so the caller waits while the file is parsed.
			mp.prepare();
			return mp.getDuration();
		} catch (Exception e) {
			return 0;
		} finally {
			mp.release();
		}
	}

	/** The whole file as base64, or null when it can't be read. */
	public static String readBase64(File file) {
		try {
			// The file's size fixes the buffer; if the stream ends early, the unread tail stays
			// zero bytes.
			byte[] bytes = new byte[(int) file.length()];
			FileInputStream in = new FileInputStream(file);
			for (int off = 0, n; off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0; off += n)
				;
			in.close();
			return Base64.encodeToString(bytes, Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}
}
