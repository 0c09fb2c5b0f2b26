/*
 * Dialog that hosts an ImageListViewLayout and forwards shakes detected by ShakeDetector to it.
 * showImageList loads the images, shows the dialog, and then registers the shake sensors.
 * closeDialog undoes this: it dismisses the dialog, stops loading, unregisters the sensors, and
 * clears the images 100 ms later through a Handler. Back key releases are routed through
 * closeDialog by ImageDialogKeyListener.
 */
package selnotia.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import selnotia.util.DisplayUtil;
import selnotia.util.Logger;

public class ImageListDialog extends Dialog implements ShakeDetector.ShakeListener {
	public static String TAG = "ImageListViewDialog-TAG";
	public Context context;
	ImageListViewLayout imageList = null;
	/**
	 * Shared by all instances. They are filled from the first Activity context seen while both
	 * values are still zero or less, and later dialogs skip the lookup.
	 */
	public static int screenWidth, screenHeight;
	ShakeDetector shakeDetector = null;

	static {
		screenWidth = 0;
		screenHeight = 0;
	}

	public ImageListDialog(Context context, int theme) {
		super(context, theme);

		this.context = context;

		imageList = new ImageListViewLayout(context);
		setContentView(imageList);

		//弹窗图列中加入手指震动特效
		shakeDetector = new ShakeDetector(context);
		shakeDetector.setShakeListener(this);

		setOnKeyListener(new ImageDialogKeyListener(this));

		// 初始化屏幕宽高
		if (context instanceof Activity
			&& screenWidth <= 0 && screenHeight <= 0) {
			screenWidth = DisplayUtil
				.getScreenWidth((Activity) context);
			screenHeight = DisplayUtil
				.getScreenHeight((Activity) context);
		}
		Logger.log(TAG, "sw:" + screenWidth
			+ " sh:" + screenHeight);
	}

	@Override
	public void onShake() {
		Logger.log(TAG, "into shakeNow!");

		if (imageList != null)
			imageList.onShake();
	}

	public void closeDialog() {
		dismiss();
		imageList.stopLoading();
		// new Handler() binds to the calling thread's Looper, so closeDialog must run on a thread
		// that has one, such as the UI thread.
		new Handler().postDelayed(
			new ImageDialogHideTask(this), 100);

		shakeDetector.unregisterSensors();
	}

	public void showImageList(String[] str, int index) {
		Logger.log(TAG, "into show-imglist!");

		imageList.showImages(str, index,
			new ImageDialogCloseClickListener(
				this),
			new ImageDialogShowClickListener(
				this));
		// Calls super.show directly, and sensors are registered only on this path, not in the
		// overridden show.
		super.show();
		shakeDetector.registerSensors();
	}

	@Override
	public void show() {
		Logger.log(TAG, "into show!");
		super.show();
	}
}
