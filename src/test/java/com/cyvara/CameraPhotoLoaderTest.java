/*
 * Checks that the loader returns null while DCIM/Camera is missing, then lists only image files,
 * ordered by last-modified time with the newest first.
 */
package com.cyvara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Environment;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraPhotoLoaderTest {

	@Test
	public void listsOnlyCameraPicturesNewestFirst() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		assertNull(new CameraPhotoLoader().loadCameraPhotos());
		dir.mkdirs();
		String[] names = {"old.jpg", "new.PNG", "notes.txt", "mid.jpeg"};
		// notes.txt is the newest file, yet it and the folder named folder.jpg are left out, which
		// leaves three photos.
		long[] times = {1000000L, 3000000L, 4000000L, 2000000L};
		for (int i = 0; i < names.length; i++) {
			File f = new File(dir, names[i]);
			f.createNewFile();
			f.setLastModified(times[i]);
		}
		new File(dir, "folder.jpg").mkdir();

		List<MediaItem> photos = new CameraPhotoLoader().loadCameraPhotos();

		assertEquals(3, photos.size());
		assertEquals("new.PNG", photos.get(0).path);
		assertEquals("mid.jpeg", photos.get(1).path);
		assertEquals("old.jpg", photos.get(2).path);
		// path holds the bare file name, while id holds the full path.
		assertEquals(new File(dir, "old.jpg").getPath(), photos.get(2).id);
	}
}
