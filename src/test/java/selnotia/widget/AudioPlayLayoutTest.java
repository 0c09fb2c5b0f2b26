/*
 * Exercises AudioPlayLayout playback with Robolectric's ShadowMediaPlayer, which the helper sets
 * to report every source as 3000 ms long. Each test builds a layout in a fresh activity whose
 * listener appends "finished:error" to ends, so the outcome of each completion can be compared as
 * one string. The tests cover a local clip played to its end, a layout with no audio, an id
 * unknown to the server, and AudioPlayDialog playback and dismissal, including a dismissal during
 * download. The last test checks the link the share button sends.
 */
package selnotia.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import selnotia.tourism.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayLayoutTest {

	/**
	 * Collects one "finished:error" entry per onPlayCompleted call. JUnit creates a new test
	 * instance for each test, so the list starts empty every time.
	 */
	final List<String> ends = new ArrayList<String>();

	AudioPlayLayout layout() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AudioPlayLayout layout = new AudioPlayLayout(activity);
		activity.setContentView(layout);
		layout.setPlayListener(new AudioPlayLayout.PlayListener() {
			// Returning false lets every click go on to playback.
			public boolean shouldSkipPlay(AudioPlayLayout l) {
				return false;
			}

			public void onPlayCompleted(boolean finished, String error, AudioPlayLayout l) {
				ends.add(finished + ":" + error);
			}
		});
		// MediaInfo(3000, 0) gives each data source a 3000 ms duration and no preparation delay,
		// so prepare completes on the next looper idle.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		return layout;
	}

	@Test
	public void clickPlaysALocalClipToTheEndAndFillsTheBar() throws Exception {
		AudioPlayLayout layout = layout();
		File clip = new File(layout.context.getCacheDir(), "clip.bgamr");
		// An empty file is enough, since the shadow player takes its duration from the info
		// provider; the path only has to exist locally.
		new FileOutputStream(clip).close();
		layout.setAudio(clip.getPath(), 3000);
		layout.findViewById(R.id.audio_play_btn).performClick();
		// Idling runs the prepare callback, after which the player is started.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(layout.prepared);
		assertTrue(layout.player.isPlaying());

		// Advancing the clock by the full 3000 ms reaches the end of playback. That reports
		// completion, fills the bar to 3000 and releases the player.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertEquals("[true:play complete]", ends.toString());
		assertEquals(3000, layout.progressBar.getProgress());
		assertNull(layout.player);
		assertFalse(layout.prepared);
	}

	@Test
	public void withoutAudioAClickOnlyToasts() {
		AudioPlayLayout layout = layout();
		// "0" counts as no audio, so the click only toasts and never creates a player.
		layout.setAudio("0", 3000);
		assertFalse(layout.hasAudio());
		layout.findViewById(R.id.audio_play_btn).performClick();
		assertEquals("语音内容为空", ShadowToast.getTextOfLatestToast());
		assertNull(layout.player);
	}

	@Test
	public void anUnknownIdOnTheServerEndsWithALoadFailure() throws Exception {
		server.StandInServer.start();
		AudioPlayLayout layout = layout();
		layout.setAudio("no-such-clip", 3000);
		layout.findViewById(R.id.audio_play_btn).performClick();
		// The download runs off the main thread, so the loop sleeps and idles up to 200 times,
		// about four seconds, until a completion is recorded.
		for (int i = 0; i < 200 && ends.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("[false:load failed]", ends.toString());
	}
	@Test
	public void theDialogOfAnAudioTagPlaysAtOnceAndStopsWhenClosed() throws Exception {
		AudioPlayLayout layout = layout();
		File clip = new File(layout.context.getCacheDir(), "tag.bgamr");
		new FileOutputStream(clip).close();
		// The dialog is given a local path, so playback can start without the server.
		AudioPlayDialog dialog = new AudioPlayDialog(layout.context, clip.getPath(), 3000);
		dialog.show();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dialog.playLayout.player.isPlaying());
		dialog.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(dialog.playLayout.player);

		// Closed while its clip still downloads, it plays nothing when the clip arrives.
		server.StandInServer.start();
		final String[] id = new String[1];
		// Uploads "AAAA" to get an id that exists on the server, so the later dialog has to
		// download its clip.
		new selnotia.net.HttpRequest(layout.context).request(R.string.audio_upload_url, json -> id[0] = json.optString("audio_id"), "data", "AAAA");
		for (int i = 0; i < 200 && id[0] == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		AudioPlayDialog closed = new AudioPlayDialog(layout.context, id[0], 3000);
		closed.show();
		// Dismissing right after show leaves the download still running when the dialog closes.
		closed.dismiss();
		// About one second of idling gives the download time to arrive; the player must still be
		// null afterwards.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNull(closed.playLayout.player);
	}

	@Test
	public void theShareButtonSendsTheClipWithThePortalOfItsSource() {
		AudioPlayLayout layout = layout();
		layout.setAudio("5001", 3000);
		// The share button stays hidden until a share listener is set.
		assertEquals(android.view.View.GONE, layout.shareButton.getVisibility());
		// The listener returns null, yet the sent text is still expected to end with the portal
		// URL built from id 5001 and length 3000.
		layout.setShareFromCSListener(() -> null);
		layout.shareButton.performClick();
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.share_send).performClick();
		// The share goes out through a chooser, whose wrapped intent carries the text.
		android.content.Intent chooser = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
		android.content.Intent send = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(android.content.Intent.EXTRA_TEXT)
				.endsWith(selnotia.cs.CsUrl.buildUrl(selnotia.cs.CsAudioFunction.buildItem("5001", 3000, null))));
	}
}
