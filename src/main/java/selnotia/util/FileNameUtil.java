package selnotia.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's folders on external storage (internal storage when none is mounted), and whole-file
 * text reads and writes in UTF-8.
 */
public class FileNameUtil {

	final Context context;

	FileNameUtil(Context context) {
		this.context = context;
	}

	public static FileNameUtil getInstance(Context context) {
		return new FileNameUtil(context);
	}

	public String getDirPath(String dirName) {
		return getDirPath(context, dirName);
	}

	/** The folder dirName under the app's storage root, made if missing. */
	public static String getDirPath(Context context, String dirName) {
		File dir = new File(getPath(context, dirName));
		dir.mkdirs();
		return dir.getPath();
	}

	/** The path of dirName under the app's storage root, without making it. */
	public static String getPath(Context context, String dirName) {
		File root = context.getExternalFilesDir(null);
		if (root == null)
			root = context.getFilesDir();
		return new File(root, dirName).getPath();
	}

	/** The file's text, or null when it is missing or unreadable. */
	public static String readFile(File file) {
		if (file == null || !file.isFile())
			return null;
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			return out.toString("UTF-8");
		} catch (Exception e) {
			Logger.e("FileNameUtil", "read " + file + ": " + e.getMessage());
			return null;
		} finally {
			close(in);
		}
	}

	/** Replaces the file's content with text, making its folder if needed; false on failure. */
	public static boolean writeFile(File file, String text) {
		if (file == null || text == null)
			return false;
		OutputStream out = null;
		try {
			if (file.getParentFile() != null)
				file.getParentFile().mkdirs();
			out = new FileOutputStream(file);
			out.write(text.getBytes("UTF-8"));
			return true;
		} catch (Exception e) {
			Logger.e("FileNameUtil", "write " + file + ": " + e.getMessage());
			return false;
		} finally {
			close(out);
		}
	}

	static void close(java.io.Closeable c) {
		try {
			if (c != null)
				c.close();
		} catch (Exception e) {
		}
	}
}
