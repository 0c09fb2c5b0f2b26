/*
 * Checks that AudioNetUtil.copyToNetDir copies a recording into the net folder under a new base
 * name that keeps AudioRecorder.EXTENSION, and that it returns false for a missing or null source.
 * It also checks that FileUtil.copyFile fails when the destination would lie beneath a regular
 * file.
 */
package com.eltevio.dgc.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.eltevio.dgc.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class AudioNetUtilTest {

	@Test
	public void recordingIsCopiedIntoTheNetFolder() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		// Three bytes are written so that a copy of length 3 shows the whole content arrived.
		File rec = new File(c.getCacheDir(), "tmp_1" + AudioRecorder.EXTENSION);
		FileOutputStream out = new FileOutputStream(rec);
		out.write(new byte[] { 1, 2, 3 });
		out.close();

		AudioNetUtil util = new AudioNetUtil(c);
		assertTrue(util.copyToNetDir(rec.getPath(), "a55"));
		File copy = new File(FileUtil.getDirPath(c, AudioNetUtil.netDir), "a55" + AudioRecorder.EXTENSION);
		assertEquals(3, copy.length());

		assertFalse(util.copyToNetDir(new File(c.getCacheDir(), "none").getPath(), "x"));
		assertFalse(util.copyToNetDir(null, "x"));
		// The destination treats the recording file as a directory, so no file can be created
		// there.
		assertFalse(FileUtil.copyFile(rec.getPath(), new File(rec, "sub/x").getPath()));
	}
}
