/*
 * Records a voice clip, lets the user play it back, and uploads it. startRecord begins recording,
 * shows the popup and starts timeTask, which ticks about once a second until recording stops or
 * MAX_LEN is reached. stopRecording fixes recordLen by the clock and takes recordPath from the
 * recorder. submit then asks the listener to accept the clip, reads it as base64 and posts it;
 * handleResult reads the reply in resultJson and passes the audio id on. isRecording and uploading
 * are shared guards: while either is set, no new clip can start and the last clip's state cannot
 * be cleared.
 */
package selnotia.fromzjtxpost;

import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.eltevio.dgc.audio.RecordController;

import org.json.JSONObject;

import selnotia.net.HttpRequest;
import selnotia.tourism.R;
import selnotia.widget.AudioUploadDialog;

import java.io.File;

/**
 * Voice recording: pressing the record button starts recording (RecordController) and shows a
 * popup with the mic wave and the elapsed time; "完成" stops and, unless the listener rejects
 * the clip, uploads it to R.string.audio_upload_url; the listener gets the new audio id.
 */
public class AudioRecordLayout extends LinearLayout {

	public static String TAG = "AudioRecordLayout-TAG";
	/** Longest clip in ms; reaching it stops recording and asks whether to send. */
	public static long MAX_LEN = 60000;

	/**
	 * onRecordCompleted(ok, msg, lenMs, filePath) returns true to reject the clip;
	 * onUploadCompleted(ok, msg, audioId, lenMs) reports the upload.
	 */
	public interface RecordListener {
		void onRecordStart();

		boolean onRecordCompleted(boolean ok, String msg, long len, String path);

		void onUploadCompleted(boolean ok, String msg, String audioId, long len);
	}

	public Context context;
	final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * The same handler as handler, bound to the main looper, so anything posted to it runs on the
	 * UI thread.
	 */
	public final Handler uiHandler = handler;
	public RecordController recorder;
	public RecordListener recordListener;
	/**
	 * Released and set to null when the view is detached, and made again when it is reattached,
	 * which is why stopPlayback checks for null.
	 */
	MediaPlayer player = new MediaPlayer();
	public View recordView;
	public View popupView;
	public View micView;
	public PopupWindow popupWindow;
	public boolean isRecording = false;
	/**
	 * Set in submit just before the request, it blocks new recordings, resets and a second submit.
	 */
	boolean uploading = false;
	public long recordStartTime;
	public long lastClickTime;
	long recordLen;
	public String recordPath;
	String fileName;
	String pindaoId;
	public JSONObject resultJson;
	public final Runnable resultTask = new RecordStopTask(this);
	private final Runnable timeTask = new Runnable() {
		public void run() {
			// A tick still queued after recording ended does nothing and does not reschedule
			// itself.
			if (!isRecording)
				return;
			new RecordTimeUpdater(AudioRecordLayout.this).run();
			// Ticks come about 1000 ms apart, so recording stops at the first tick at or past
			// 60000 ms, which can be up to about a second over the limit.
			if (System.currentTimeMillis() - recordStartTime >= MAX_LEN) {
				// Stopping first fixes recordPath and recordLen before the user chooses, and
				// removes any pending tick.
				stopRecording();
				new AlertDialog.Builder(context).setMessage("录音已达最长时间，是否发送？")
						.setPositiveButton("发送", new RecordDialogConfirmListener(AudioRecordLayout.this))
						.setNegativeButton("取消", new RecordDialogCancelListener(AudioRecordLayout.this))
						.setNeutralButton("稍后", new RecordDialogNoopListener(AudioRecordLayout.this)).show();
			} else {
				// Schedules the next tick only while the clip is still under the limit.
				handler.postDelayed(this, 1000);
			}
		}
	};

	public AudioRecordLayout(Context context) {
		this(context, null);
	}

	public AudioRecordLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// A default listener is set here, so recordListener is never null unless setRecordListener
		// is passed null.
		recordListener = new RecordCallbackAdapter(this);
		recorder = new RecordController(context);
		recorder.setFileInfo("audio", "rec", null);
		recordView = LayoutInflater.from(context).inflate(R.layout.audio_record_layout, this, true);
		findViewById(R.id.record_btn).setOnTouchListener(new RecordTouchListener(this));

		popupView = LayoutInflater.from(context).inflate(R.layout.audio_record_popup, null);
		micView = popupView.findViewById(R.id.record_mic);
		popupView.findViewById(R.id.record_submit).setOnClickListener(new RecordStartClickListener(this));
		popupView.findViewById(R.id.record_close).setOnClickListener(new RecordCloseClickListener(this));
		popupView.findViewById(R.id.record_share).setOnClickListener(new RecordShareClickListener(this));
		popupView.findViewById(R.id.record_listen).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listen();
			}
		});
		popupView.setOnKeyListener(new RecordKeyListener(this));
		// The popup is focusable, so key events reach popupView and its key listener.
		popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
	}

	public void setRecordListener(RecordListener listener) {
		recordListener = listener;
	}

	/** Name the next upload is sent under, and the channel it belongs to. */
	public void setRecordInfo(String fileName, String pindaoId, String extra) {
		this.fileName = fileName;
		this.pindaoId = pindaoId;
	}

	/** Clears what the last clip left, unless a clip is being recorded or sent. */
	public void resetRecordState() {
		// Leaves the path and length alone mid-recording or mid-upload, because submit and the
		// upload still use them.
		if (!isRecording && !uploading) {
			recordPath = null;
			recordLen = 0;
		}
	}

	public void startRecord() {
		// A second press while recording or uploading is ignored.
		if (isRecording || uploading)
			return;
		recorder.startRecording();
		isRecording = true;
		recordStartTime = System.currentTimeMillis();
		recordListener.onRecordStart();
		popupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
		micView.post(new RecordWaveStarter(this));
		// post runs the first tick at once; later ticks reschedule themselves.
		handler.post(timeTask);
	}

	public void stopRecording() {
		if (!isRecording)
			return;
		isRecording = false;
		recorder.stopRecording();
		// The length is wall-clock time from start to stop, in ms, not read from the file.
		recordLen = System.currentTimeMillis() - recordStartTime;
		recordPath = recorder.savedPath;
		handler.removeCallbacks(timeTask);
	}

	void listen() {
		// Stopping first makes recordPath point at the finished file; with no clip the path is
		// null, setDataSource throws, and the catch shows the failure toast.
		stopRecording();
		stopPlayback();
		try {
			player.reset();
			player.setDataSource(recordPath);
			player.prepare();
			player.start();
		} catch (Exception e) {
			Toast.makeText(context, "播放失败", Toast.LENGTH_SHORT).show();
		}
	}

	public void stopPlayback() {
		if (player != null && player.isPlaying())
			player.stop();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Replaces the player that onDetachedFromWindow released.
		if (player == null)
			player = new MediaPlayer();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (player != null) {
			// Releasing frees the player's native resources; nulling it makes stopPlayback skip it
			// afterwards.
			player.release();
			player = null;
		}
	}

	public void dismissPopup() {
		if (popupWindow.isShowing())
			popupWindow.dismiss();
	}

	/** keep false: the clip is dropped (recording stopped, file deleted). */
	public void close(boolean keep) {
		stopRecording();
		stopPlayback();
		// With keep true the file and path stay, so the clip can still be submitted later.
		if (!keep && recordPath != null) {
			new File(recordPath).delete();
			recordPath = null;
		}
		dismissPopup();
	}

	/** Stops recording, lets the listener check the clip, then uploads it. */
	public void submit() {
		if (uploading)
			return;
		stopRecording();
		dismissPopup();
		File file = recordPath == null ? null : new File(recordPath);
		// File.length is 0 for a missing file, so a clip counts as ok only when its file exists
		// and is non-empty.
		boolean ok = file != null && file.length() > 0;
		// The listener is told even of a failed clip; a rejected or failed clip goes through
		// close(false), which deletes its file and clears the path.
		if (recordListener.onRecordCompleted(ok, ok ? "录音完成" : "录音失败", recordLen, recordPath) || !ok) {
			close(false);
			return;
		}
		String data = AudioUploadDialog.readBase64(file);
		// On a read failure uploading is not set yet, so submit can be tried again.
		if (data == null) {
			recordListener.onUploadCompleted(false, "读取录音失败", null, recordLen);
			return;
		}
		uploading = true;
		setLoading(true);
		// Without a name from setRecordInfo, the recorded file's own name is sent; audio_len is in
		// ms.
		new HttpRequest(context).request(R.string.audio_upload_url, new RecordResultListener(this), "file_name",
				fileName != null ? fileName : file.getName(), "pindao_id", pindaoId, "audio_len", recordLen, "data", data);
	}

	void setLoading(boolean loading) {
		popupView.findViewById(R.id.record_loading).setVisibility(loading ? View.VISIBLE : View.GONE);
		findViewById(R.id.record_btn).setEnabled(!loading);
	}

	/** Reads resultJson: {"ret":true,"audio_id":...} or {"ret":false,"msg":...}. */
	void handleResult() {
		// optBoolean and optString give false and "" when a key is missing.
		boolean ok = resultJson.optBoolean("ret");
		String msg = resultJson.optString("msg");
		if (!ok)
			Toast.makeText(context, "语音上传失败:" + msg, Toast.LENGTH_SHORT).show();
		// The audio id is passed only on success; on failure it is null.
		recordListener.onUploadCompleted(ok, msg, ok ? resultJson.optString("audio_id") : null, recordLen);
	}
}
