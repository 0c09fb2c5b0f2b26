package selnotia.util;

import java.io.File;

public class FileUtils {

	/** Deletes the folder with everything in it; true when it is gone afterwards. */
	public static boolean deleteDirectory(File dir) {
		if (dir == null || !dir.exists())
			return false;
		File[] children = dir.listFiles();
		if (children != null) {
			for (File f : children) {
				if (f.isDirectory())
					deleteDirectory(f);
				else
					f.delete();
			}
		}
		return dir.delete();
	}
}
