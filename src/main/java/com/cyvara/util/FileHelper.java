package com.cyvara.util;

import java.io.File;

import selnotia.util.FileUtils;

public class FileHelper {

	/** Deletes the folder and its content; true when it is gone. */
	public static boolean deleteDir(File dir) {
		return FileUtils.deleteDirectory(dir);
	}
}
