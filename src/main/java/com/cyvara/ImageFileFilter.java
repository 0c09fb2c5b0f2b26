package com.cyvara;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the picture files a camera folder holds, by their extension.
 */
class ImageFileFilter implements FileFilter {
	final CameraPhotoLoader loader;

	ImageFileFilter(CameraPhotoLoader loader) {
		this.loader = loader;
	}

	@Override
	public boolean accept(File file) {
		String name = file.getName().toLowerCase();
		return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
				|| name.endsWith(".gif") || name.endsWith(".bmp") || name.endsWith(".webp");
	}
}
