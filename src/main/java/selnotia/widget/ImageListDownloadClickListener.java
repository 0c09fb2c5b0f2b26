/*
 * Shows a short toast with the file path for the current page's image, built from the imageDir
 * folder, imageNames at the current index, and ".jpg". The duration 0 equals Toast.LENGTH_SHORT.
 */
package selnotia.widget;

import android.view.View;
import android.widget.Toast;

import selnotia.util.FileNameUtil;

class ImageListDownloadClickListener implements View.OnClickListener {
	final ImageListViewLayout imageList;

	ImageListDownloadClickListener(ImageListViewLayout layout) {
		imageList = layout;
	}

	@Override
	public void onClick(View arg0) {
		int index = imageList.viewPager
				.getCurrentItem();
		Toast.makeText(
				imageList.context,
				"下载成功："
						+ FileNameUtil
								.getDirPath(imageList.context,
										imageList.config.imageDir)
						+ "/" + imageList.imageNames[index]
						+ ".jpg", 0).show();
	}
}
