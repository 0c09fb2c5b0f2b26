package com.eltevio.dgc.util;

import android.os.Environment;

import java.io.File;

public class PathUtil {

	/** Where previewed photos are saved: the "selnotia" folder in the shared pictures folder. */
	public static String getSavePhotosPath() {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "selnotia").getPath();
	}
}
