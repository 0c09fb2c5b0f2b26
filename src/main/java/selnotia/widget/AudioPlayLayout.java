package selnotia.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import selnotia.tourism.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Plays one voice clip: a play button, a progress bar and the length. The clip is a local file
 * path, a URL, or an audio id fetched from R.string.audio_get_url; clicking again while playing
 * stops it.
 */
public class AudioPlayLayout extends LinearLayout {

	public static String TAG = "AudioPlayLayout-TAG";
	public static int playIcon = R.drawable.audio_play_btn;
	public static int playingIcon = R.drawable.audio_playing_btn;

	/** An activity that hosts playing clips (see BbsKindAdapter3.resolveContext). */
	public interface AudioPlayHost {
	}

	/** shouldSkipPlay: true stops play() before loading; onPlayCompleted: after every end. */
	public interface PlayListener {
		boolean shouldSkipPlay(AudioPlayLayout layout);

		void onPlayCompleted(boolean finished, String error, AudioPlayLayout layout);
	}

	public Context context;
	public boolean hasAudio = false;
	public String audioId;
	public long audioLen;
	public long playedLen;
	public boolean prepared = false;
	public MediaPlayer player;
	public ProgressBar progressBar;
	public View playButton;
	TextView lenView;
	View shareButton;
	PlayListener playListener;
	/** The post or page shared together with the clip; null: no share button. */
	public CSShareLayout.ShareSource portalSource;
	final Handler handler = new Handler(Looper.getMainLooper());

	public AudioPlayLayout(Context context) {
		this(context, null);
	}

	public AudioPlayLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.audio_play_layout, this, true);
		playButton = findViewById(R.id.audio_play_btn);
		progressBar = (ProgressBar) findViewById(R.id.audio_progress);
		lenView = (TextView) findViewById(R.id.audio_len);
		shareButton = findViewById(R.id.audio_share);
		playButton.setOnClickListener(new AudioPlayClickListener(this));
		shareButton.setOnClickListener(new PortalShareHandler(this));
	}

	public void setPlayListener(PlayListener listener) {
		playListener = listener;
	}

	/** len is in milliseconds; a null or "0" id, or a length of zero or less, means no audio. */
	public void setAudio(String id, long len) {
		audioId = id;
		audioLen = len;
		hasAudio = id != null && id.length() > 0 && !id.equals("0") && len > 0;
		playedLen = 0;
		progressBar.setMax((int) len);
		progressBar.setProgress(0);
		lenView.setText(((len + 999) / 1000) + "\"");
	}

	/** The post or page whose link the share button shares; null hides the button. */
	public void setShareFromCSListener(CSShareLayout.ShareSource source) {
		portalSource = source;
		shareButton.setVisibility(source == null ? View.GONE : View.VISIBLE);
	}

	public void setShareVisiable(boolean visible) {
		shareButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public boolean hasAudio() {
		return hasAudio;
	}

	public String getAudioId() {
		return audioId;
	}

	public long getAudioLen() {
		return audioLen;
	}

	public void play() {
		if (playListener != null && playListener.shouldSkipPlay(this))
			return;
		if (player != null) {
			onPlayFinished(false, "stopped");
			return;
		}
		if (new File(audioId).exists()) {
			onAudioLoaded(audioId);
			return;
		}
		final String url = audioId.startsWith("http") ? audioId : context.getString(R.string.audio_get_url) + "?id=" + URLEncoder.encode(audioId);
		final File file = new File(context.getCacheDir(), "audio_" + Integer.toHexString(url.hashCode()));
		new Thread() {
			public void run() {
				final String path = download(url, file) ? file.getPath() : null;
				handler.post(new Runnable() {
					public void run() {
						new AudioLoadListener(AudioPlayLayout.this).onLoadCompleted(path);
					}
				});
			}
		}.start();
	}

	static boolean download(String url, File file) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
					return false;
				InputStream in = conn.getInputStream();
				try {
					FileOutputStream out = new FileOutputStream(file);
					try {
						byte[] b = new byte[4096];
						for (int n; (n = in.read(b)) > 0;)
							out.write(b, 0, n);
					} finally {
						out.close();
					}
				} finally {
					in.close();
				}
				return true;
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			return false;
		}
	}

	/** path null: the fetch failed. Otherwise prepares the player; AudioPreparedListener starts it. */
	public void onAudioLoaded(String path) {
		if (path == null) {
			onPlayFinished(false, "load failed");
			return;
		}
		if (player != null)
			player.release();
		player = new MediaPlayer();
		player.setOnPreparedListener(new AudioPreparedListener(this));
		player.setOnCompletionListener(new AudioPlayCompletionListener(this));
		player.setOnErrorListener(new AudioPlayErrorListener(this));
		try {
			player.setDataSource(path);
			player.prepareAsync();
		} catch (Exception e) {
			onPlayFinished(false, "error happen:" + e.getMessage());
		}
	}

	public void onPlayFinished(boolean finished, String error) {
		prepared = false;
		if (player != null) {
			player.release();
			player = null;
		}
		playButton.setBackgroundDrawable(getResources().getDrawable(playIcon));
		if (playListener != null)
			playListener.onPlayCompleted(finished, error, this);
	}

	/** Moves the bar with the player's position until playing ends. */
	public class ProgressThread extends Thread {
		public void run() {
			while (prepared) {
				MediaPlayer p = player;
				if (p == null)
					break;
				try {
					playedLen = p.getCurrentPosition();
				} catch (IllegalStateException e) {
					break;
				}
				handler.post(new Runnable() {
					public void run() {
						progressBar.setProgress((int) playedLen);
					}
				});
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					break;
				}
			}
		}
	}
}
