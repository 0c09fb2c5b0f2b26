/*
 * Walks the DCIM and Pictures folders of external storage recursively and collects files with
 * common image extensions. Files are sorted by last-modified time, newest first, and each path is
 * wrapped in a PhotoItem.
 */
package selnotia.fromzjtxpost.loader;

import android.os.Environment;

import selnotia.fromzjtxpost.PhotoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Finds the pictures on the device (under DCIM and Pictures of the external storage, in all their
 * folders), newest first.
 */
public class PhotoLoader {

	public List<PhotoItem> loadPhotos() {
		File root = Environment.getExternalStorageDirectory();
		List<File> files = new ArrayList<File>();
		collect(new File(root, Environment.DIRECTORY_DCIM), files);
		collect(new File(root, Environment.DIRECTORY_PICTURES), files);
		// b before a gives a descending order; files with equal times keep their walk order
		// because the sort is stable.
		Collections.sort(files, new Comparator<File>() {
			public int compare(File a, File b) {
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});
		List<PhotoItem> photos = new ArrayList<PhotoItem>();
		for (File f : files) {
			PhotoItem item = new PhotoItem();
			item.path = f.getPath();
			photos.add(item);
		}
		return photos;
	}

	void collect(File dir, List<File> out) {
		File[] list = dir.listFiles();
		// listFiles gives null for a missing or unreadable folder, which is then skipped.
		if (list == null) {
			return;
		}
		for (File f : list) {
			// Lower-casing lets ".JPG" and ".Png" match the suffix tests.
			String name = f.getName().toLowerCase();
			if (f.isDirectory()) {
				collect(f, out);
			} else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
					|| name.endsWith(".gif") || name.endsWith(".bmp") || name.endsWith(".webp")) {
				out.add(f);
			}
		}
	}
}
