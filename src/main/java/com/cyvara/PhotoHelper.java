/*
 * Static helpers for loading photos at reduced size and for finding the app's save folder.
 * decodeSampledBitmap first reads only the image bounds, asks calculateInSampleSize for a factor
 * against 480 wide by 800 high, then decodes for real with that factor. The constructor stores the
 * context in a static field, which getSaveDir needs for the app name, so one must be built before
 * getSaveDir is called.
 */
package com.cyvara;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import selnotia.tourism.R;

import java.io.File;

public class PhotoHelper {
	private static String externalDir = Environment
			.getExternalStorageDirectory().getPath();
	private static String rootDir = Environment.getRootDirectory().getPath();

	public static Context appContext;

	public PhotoHelper(Context appContext) {
		PhotoHelper.appContext = appContext;
	}

	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// 源图片的高度和宽度
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			// 计算出实际宽高和目标宽高的比率
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			// 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
			// 一定都会大于等于目标的宽和高。
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		// Example: a 1920x2560 image against 480x800 gives a height ratio of 3.2, rounded to 3,
		// and a width ratio of 4; the smaller, 3, is returned, and an image within both limits
		// returns 1.
		return inSampleSize;
	}

	public static Bitmap decodeSampledBitmap(String pathName) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);
		// 计算inSampleSize
		options.inSampleSize = PhotoHelper.calculateInSampleSize(options, 480, 800);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(pathName, options);
	}
	
	public File getSaveDir() {

		if (externalDir == null)
			externalDir = rootDir;
		
		File dir = new File(externalDir + "/" + appContext.getString(R.string.app_name));
		boolean result = dir.exists();
		Log.e("路径path：",dir.getPath()+"\n是否存在："+result);
		if (!result)
			Log.e("创建path：","\n创建是否成功："+dir.mkdirs());

		// The folder returned is the fixed name from getAppFolderName under externalDir, separate
		// from the app-name folder created above.
		File savePath = new File(externalDir, getAppFolderName());
		if (!savePath.exists())
			savePath.mkdirs();
		
		return savePath;
	}

	public static String getAppFolderName() {
		return "sheguantong";
	}
}
