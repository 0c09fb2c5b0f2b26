/*
 * Shows a tappable image slot that opens an ImageUploadLayout inside a dialog, built on the first
 * tap and reused after that. The host must forward onActivityResult through onImageResult so that
 * a picked or captured image reaches that layout. The layout reports to
 * ImageUploadResultListener2. updateView shows the stored imgId as text and as a 96x96 image.
 */
package selnotia.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import selnotia.image.BitmapCallback;
import selnotia.image.ImageLoader;
import selnotia.tourism.R;

/**
 * An "add image" button: a click opens an ImageUploadLayout in a dialog; once an image is
 * uploaded the dialog closes, the widget shows it and the listener gets its id.
 */
public class ImageUploadWidget extends LinearLayout {

	public static String TAG = "ImageUploadWidget-TAG";

	public interface ImageUploadListener {
		void onUploadLogged(boolean ok, String msg, String imgId);
	}

	Context context;
	String imgId;
	Dialog uploadDialog;
	ImageUploadLayout uploadLayout;
	ImageUploadListener uploadListener;
	ImageView imageView;
	TextView textView;

	public ImageUploadWidget(Context context) {
		this(context, null);
	}

	public ImageUploadWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Default listener until setUploadListener replaces it.
		uploadListener = new ImageUploadLogListener(this);
		LayoutInflater.from(context).inflate(R.layout.image_upload_widget, this, true);
		imageView = (ImageView) findViewById(R.id.upload_widget_image);
		textView = (TextView) findViewById(R.id.upload_widget_text);
		setOnClickListener(new ImageUploadClickListener2(this));
	}

	public void setUploadListener(ImageUploadListener listener) {
		uploadListener = listener;
	}

	/** The host's onActivityResult goes on to the dialog's upload layout. */
	public boolean onImageResult(int requestCode, int resultCode, Intent data) {
		// Returns false before the first tap, since the layout does not exist yet.
		return uploadLayout != null && uploadLayout.onImageResult(requestCode, resultCode, data);
	}

	void startUpload() {
		// Built only once: later taps reopen the same dialog, keeping its layout and any image
		// already chosen.
		if (uploadDialog == null) {
			uploadLayout = new ImageUploadLayout(context);
			uploadLayout.setUploadCallback(new ImageUploadResultListener2(this));
			uploadDialog = new Dialog(context);
			uploadDialog.setContentView(uploadLayout);
		}
		uploadDialog.show();
	}

	void updateView() {
		textView.setText("图片ID：" + imgId);
		// A bitmap returned at once is shown directly; otherwise the callback sets it when it
		// arrives, and a null result leaves the old image.
		Bitmap b = new ImageLoader(context, 96, 96).loadImage(imgId, new BitmapCallback() {
			public void onBitmapLoaded(Bitmap bitmap) {
				if (bitmap != null)
					imageView.setImageBitmap(bitmap);
			}
		});
		if (b != null)
			imageView.setImageBitmap(b);
	}
}
