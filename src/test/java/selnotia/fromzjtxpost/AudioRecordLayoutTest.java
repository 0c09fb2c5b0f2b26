/*
 * Tests AudioRecordLayout's record, submit, upload and share paths through the order of
 * RecordListener callbacks collected in events. record() holds the record button down, writes the
 * given bytes into the recorder's output file in place of a microphone, and advances looper time
 * so the timer runs. Uploads finish off the main thread, so tests poll, sleeping and idling, until
 * enough events arrive; the last test also plays an uploaded id back through AudioPlayLayout.
 */
package selnotia.fromzjtxpost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.eltevio.dgc.audio.AudioNetUtil;
import com.eltevio.dgc.audio.AudioRecorder;
import com.eltevio.dgc.audio.RecordController;
import com.eltevio.dgc.util.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import selnotia.tourism.R;
import selnotia.widget.AudioPlayLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioRecordLayoutTest {

	/**
	 * Callback names with their results, in the order the layout called them.
	 */
	final List<String> events = new ArrayList<String>();
	AudioRecordLayout layout;
	/**
	 * Clips shorter than this are rejected by the listener; it is 0 unless a test sets it, so by
	 * default nothing is rejected.
	 */
	long minLen;

	@Before
	public void setUp() {
		server.StandInServer.start();
		// The recorder writes to external storage, which must read as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		layout = new AudioRecordLayout(activity);
		activity.setContentView(layout);
		layout.setRecordListener(new AudioRecordLayout.RecordListener() {
			public void onRecordStart() {
				events.add("start");
			}

			public boolean onRecordCompleted(boolean ok, String msg, long len, String path) {
				events.add("recorded:" + ok + ":" + len);
				// Returning true asks the layout to drop the clip; with minLen 0 any non-negative
				// length returns false and the upload goes ahead.
				return len < minLen;
			}

			public void onUploadCompleted(boolean ok, String msg, String audioId, long len) {
				events.add("uploaded:" + ok + ":" + audioId);
			}
		});
	}

	/** Presses the record button, lets the "mic" write a clip, and lets the timer tick. */
	void record(byte[] sound) throws Exception {
		record(layout, sound, 1000);
	}

	/** The same on a screen's record layout, for ms of (looper) time. */
	public static void record(AudioRecordLayout layout, byte[] sound, long ms) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// ACTION_DOWN alone starts the recording; no ACTION_UP is sent, and the popup's submit
		// button ends it.
		layout.findViewById(R.id.record_btn).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// recorder is a private field of RecordController, read by reflection to reach the file
		// path the recording is written to.
		Field f = RecordController.class.getDeclaredField("recorder");
		f.setAccessible(true);
		FileOutputStream out = new FileOutputStream(((AudioRecorder) f.get(layout.recorder)).path);
		out.write(sound);
		out.close();
		// idleFor moves the looper clock on by ms, so delayed timer ticks run and update the
		// elapsed-time text.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void aRecordedClipIsUploadedAndPlaysBackByItsId() throws Exception {
		record(new byte[] { 1, 2, 3, 4 });
		assertTrue(layout.isRecording);
		assertTrue(layout.popupWindow.isShowing());
		assertTrue(((TextView) layout.popupView.findViewById(R.id.now_time)).getText().toString().matches("已录\\d+秒..."));

		layout.popupView.findViewById(R.id.record_submit).performClick();
		// Up to 200 rounds of 20 ms (4 s) for the start, recorded and uploaded events.
		for (int i = 0; i < 200 && events.size() < 3; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("start", events.get(0));
		assertTrue(events.get(1).startsWith("recorded:true:"));
		assertTrue(events.get(2).startsWith("uploaded:true:"));
		assertFalse(layout.popupWindow.isShowing());
		assertFalse(layout.uploading);

		// The uploaded id plays back through the server.
		String id = events.get(2).substring("uploaded:true:".length());
		// Every data source reports 2500 ms, matching the length given to setAudio.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(2500, 0));
		AudioPlayLayout play = new AudioPlayLayout(layout.getContext());
		play.setAudio(id, 2500);
		play.setPlayListener(new AudioPlayLayout.PlayListener() {
			public boolean shouldSkipPlay(AudioPlayLayout l) {
				return false;
			}

			public void onPlayCompleted(boolean finished, String error, AudioPlayLayout l) {
				events.add("played:" + error);
			}
		});
		play.play();
		// Waits until the player is prepared; no fourth event is expected because playback has not
		// ended.
		for (int i = 0; i < 200 && !play.prepared && events.size() < 4; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// No "played" event, since the clip is still playing.
		assertEquals(3, events.size());
		assertTrue(play.player.isPlaying());
	}

	@Test
	public void aClipTheListenerRejectsIsDroppedNotUploaded() throws Exception {
		// Long.MAX_VALUE makes every length too short, so the listener rejects the clip.
		minLen = Long.MAX_VALUE;
		record(new byte[] { 1, 2 });
		layout.popupView.findViewById(R.id.record_submit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, events.size());
		assertTrue(events.get(1).startsWith("recorded:true:"));
		// The rejected clip's saved file is deleted, and no upload event follows.
		assertFalse(new java.io.File(layout.recorder.savedPath).exists());
	}

	@Test
	public void anEmptyClipIsReportedAsFailed() throws Exception {
		// A zero-byte clip is reported as failed.
		record(new byte[0]);
		layout.popupView.findViewById(R.id.record_submit).performClick();
		// Checked right after the click with no idling or waiting, so the failure is reported
		// before any upload starts.
		assertEquals(2, events.size());
		assertTrue(events.get(1).startsWith("recorded:false:"));
		assertFalse(layout.uploading);
	}
	@Test
	public void theShareButtonUploadsASavedRecording() throws Exception {
		// A recording already saved in the net directory, which the share button lists.
		File saved = new File(FileUtil.getDirPath(layout.getContext(), AudioNetUtil.netDir), "01010101" + AudioRecorder.EXTENSION);
		new FileOutputStream(saved).write(new byte[] { 9, 9 });
		layout.popupView.findViewById(R.id.record_share).performClick();
		// Picking the first item uploads that saved file.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		for (int i = 0; i < 200 && events.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(events.get(0).startsWith("uploaded:true:"));
	}
}
