package com.eltevio.dgc.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import selnotia.util.FileNameUtil;

public class FileUtil {

	/** The folder dirName under the app's storage root, made if missing. */
	public static String getDirPath(Context context, String dirName) {
		return FileNameUtil.getDirPath(context, dirName);
	}

	/** Copies the file byte for byte; false when it can't be read or written. */
	public static boolean copyFile(String from, String to) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(from);
			File target = new File(to);
			if (target.getParentFile() != null)
				target.getParentFile().mkdirs();
			out = new FileOutputStream(target);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			try { if (in != null) in.close(); } catch (Exception e) { }
			try { if (out != null) out.close(); } catch (Exception e) { return false; }
		}
	}
}
