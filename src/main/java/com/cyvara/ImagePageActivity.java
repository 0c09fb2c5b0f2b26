package com.cyvara;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import selnotia.tourism.R;

/**
 * Large preview of one photo ("path") with its check mark, turning left or right, and "done".
 * className tells the caller: "addPhoto" (album grid) or "posted" (posting screen).
 */
public class ImagePageActivity extends Activity {

	public String className;
	public ImageView selectView;
	public Button doneButton;
	ImageView imageView;
	Bitmap bitmap;
	int degrees;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_image_page);
		className = getIntent().getStringExtra("className");
		String path = getIntent().getStringExtra("path");
		imageView = (ImageView) findViewById(R.id.image_page_image);
		selectView = (ImageView) findViewById(R.id.image_page_select);
		doneButton = (Button) findViewById(R.id.image_page_done);
		selectView.setTag(path);
		boolean selected = SessionState.postedActivity.selectedImages.get(path) != null;
		selectView.setBackgroundDrawable(getResources().getDrawable(
				selected ? R.drawable.photos_right_top2 : R.drawable.photos_right_top1));
		doneButton.setText("完成(" + SessionState.postedActivity.selectedImages.size() + "/9)");
		// A chosen photo is shown as its chosen copy, which is the turned one once it was turned.
		bitmap = PhotoHelper.decodeSampledBitmap(selected ? SessionState.postedActivity.selectedImages.get(path) : path);
		imageView.setImageBitmap(bitmap);

		selectView.setOnClickListener(new ImageSelectListener(this));
		doneButton.setOnClickListener(new ImagePageConfirmListener(this));
		findViewById(R.id.image_page_close).setOnClickListener(new ImagePageCloseListener(this));
		findViewById(R.id.image_page_left).setOnClickListener(new ImageRotateLeftListener(this));
		findViewById(R.id.image_page_right).setOnClickListener(new ImageRotateRightListener(this));
	}

	/**
	 * Turns the shown photo by the given degrees (negative: to the left); a chosen photo is uploaded
	 * turned: its turned copy becomes its value among the chosen ones.
	 */
	public void rotate(int by) {
		degrees = ((degrees + by) % 360 + 360) % 360;
		if (bitmap == null) {
			return;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		imageView.setImageBitmap(turned);
		String path = (String) selectView.getTag();
		PostedActivity posted = SessionState.postedActivity;
		if (posted.selectedPhotos.containsKey(path)) {
			try {
				File file = new File(getCacheDir(), "turned_" + System.nanoTime() + ".jpg");
				FileOutputStream out = new FileOutputStream(file);
				turned.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
				posted.selectedPhotos.put(path, file.getPath());
				posted.uploading.remove(path);
				posted.imageIdMap.remove(path);
			} catch (java.io.IOException e) {
				e.printStackTrace();
			}
		}
	}
}
