package com.cyvara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.eltevio.dgc.DgcTestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selnotia.fromzjtxpost.AudioRecordLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordHelpersTest {

	@Test
	public void theSecondStopButtonUploadsTheRecordedFileAndReportsItsId() throws Exception {
		server.StandInServer.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AudioRecordLayout layout = new AudioRecordLayout(activity);
		final List<String> ids = new ArrayList<String>();
		layout.setRecordListener(new RecordListener(layout) {
			public void onUploadCompleted(boolean ok, String msg, String audioId, long len) {
				ids.add(audioId);
			}
		});
		File clip = new File(activity.getCacheDir(), "clip.amr");
		FileOutputStream out = new FileOutputStream(clip);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		layout.recordPath = clip.getPath();
		new RecordStartListener(layout).onClick(null);
		DgcTestUtil.await(() -> !ids.isEmpty());
		assertTrue(ids.get(0).matches("[0-9]+"));
		assertEquals(clip.getPath(), layout.recordPath);
	}
}
