/*
 * Lets the user get an image from the gallery, the camera or a crop, shrinks it to the chosen
 * longest side, and uploads it as Base64 JPEG. The host activity must forward onActivityResult to
 * onImageResult. That method sets localPath, marks the image local, resizes it and refreshes the
 * preview. uploadImage then sends the bitmap. resultRunnable reads the reply from resultJson and
 * passes the outcome to uploadListener. The fields isLocal, uploadBitmap and isProcessing together
 * decide, through updateViews, whether the submit button is enabled.
 */
package selnotia.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import selnotia.net.HttpRequest;
import selnotia.storage.ActivityHelper;
import selnotia.tourism.R;
import selnotia.util.FileNameUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Picks an image (album, camera, crop, or one already uploaded), shrinks it to the chosen size
 * (small, middle, large) and uploads it to R.string.comm_up_img_url; the UploadCallback gets the
 * image id. The host activity passes its onActivityResult here.
 */
public class ImageUploadLayout extends LinearLayout {

	public static String TAG = "ImageUploadLayout-TAG";
	public static final String CAPTURE_PATH_KEY = "image_upload_capture_path";
	/**
	 * Request codes for startActivityForResult; onImageResult claims only these three and returns
	 * false for any other code.
	 */
	public static final int REQUEST_CUT = 3021, REQUEST_PICK = 3022, REQUEST_CAPTURE = 3023;
	/** Longest side in pixels for size flags 1, 2 and 3. */
	static final int[] SIZES = { 320, 640, 1280 };

	/**
	 * Receives the upload outcome; on failure imgId is null and msg carries the server's msg
	 * field.
	 */
	public interface UploadCallback {
		void onUploadResult(boolean ok, String msg, String imgId);
	}

	Context context;
	Activity activity;
	ActivityHelper cacheStore;
	/**
	 * Bound to the main looper, so anything posted to it runs on the UI thread whichever thread
	 * posts it.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());
	UploadCallback uploadListener;
	/**
	 * Radio ids in the same order as SIZES, so index sizeFlag - 1 pairs a button with its pixel
	 * limit.
	 */
	int[] sizeRadioIds = { R.id.upload_size_small, R.id.upload_size_middle, R.id.upload_size_large };
	/**
	 * Ranges from 1 to 3; used as SIZES[sizeFlag - 1] and sent as size_flag. The default 2 gives a
	 * 640-pixel longest side.
	 */
	int sizeFlag = 2;
	Uri captureUri;
	String capturePath;
	String localPath;
	/**
	 * Output file of the crop, set by getImageCutIntent and read back for REQUEST_CUT.
	 */
	String cutPath;
	boolean isLocal = false;
	boolean isProcessing = false;
	Bitmap uploadBitmap;
	String imageId;
	/**
	 * Server reply; it must be set before resultRunnable runs, which reads it without a null
	 * check.
	 */
	JSONObject resultJson;
	ImageView preview;
	TextView statusView;
	View submitButton;
	final Runnable resultRunnable = new Runnable() {
		public void run() {
			// optBoolean defaults to false, so a reply without ret counts as a failure and leaves
			// imageId unchanged.
			boolean ok = resultJson.optBoolean("ret");
			if (ok)
				imageId = resultJson.optString("img_id");
			uploadListener.onUploadResult(ok, resultJson.optString("msg"), ok ? imageId : null);
			// Posted rather than run inline, so the reset task runs after the listener call has
			// returned.
			handler.post(new ImageUploadResetTask(ImageUploadLayout.this));
		}
	};

	public ImageUploadLayout(Context context) {
		this(context, null);
	}

	public ImageUploadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The context must be an Activity, since results are requested through it; any other
		// context throws ClassCastException here.
		activity = (Activity) context;
		cacheStore = new ActivityHelper(context);
		// Default listener until setUploadCallback replaces it.
		uploadListener = new ImageUploadResultListener(this);
		LayoutInflater.from(context).inflate(R.layout.image_upload_layout, this, true);
		preview = (ImageView) findViewById(R.id.upload_preview);
		statusView = (TextView) findViewById(R.id.upload_status);
		submitButton = findViewById(R.id.upload_submit);
		preview.setOnClickListener(new ImageUploadAlbumClickListener(this));
		findViewById(R.id.upload_pick).setOnClickListener(new ImageUploadPickClickListener(this));
		findViewById(R.id.upload_capture).setOnClickListener(new ImageCaptureClickListener(this));
		findViewById(R.id.upload_cut).setOnClickListener(new ImageCutClickListener(this));
		findViewById(R.id.upload_select).setOnClickListener(new ImageSelectClickListener(this));
		submitButton.setOnClickListener(new ImageUploadClickListener(this));
		((RadioGroup) findViewById(R.id.upload_size)).setOnCheckedChangeListener(new ImageSizeCheckedListener(this));
		// Starts with submit disabled, because no local image exists yet.
		updateViews();
	}

	public void setUploadCallback(UploadCallback callback) {
		uploadListener = callback;
	}

	void pickImage() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, REQUEST_PICK);
	}

	/** Crops the chosen image into img_tmp/img_cut.jpg. */
	Intent getImageCutIntent() {
		// Fixed file name, so each crop overwrites the previous output.
		cutPath = new File(FileNameUtil.getDirPath(context, "img_tmp"), "img_cut.jpg").getPath();
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(Uri.fromFile(new File(localPath == null ? "" : localPath)), "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cutPath)));
		return intent;
	}

	/** Called from the host's onActivityResult: takes the picked, captured or cropped image. */
	public boolean onImageResult(int requestCode, int resultCode, Intent data) {
		String path = null;
		// A picked content Uri is copied to a temp file first, because the rest of the class works
		// on file paths.
		if (requestCode == REQUEST_PICK && data != null && data.getData() != null) {
			path = copyToTmp(data.getData());
		} else if (requestCode == REQUEST_CAPTURE) {
			// Falls back to the path stored under CAPTURE_PATH_KEY when the field is unset.
			path = capturePath != null ? capturePath : cacheStore.get(CAPTURE_PATH_KEY);
		} else if (requestCode == REQUEST_CUT) {
			path = cutPath;
		} else {
			return false;
		}
		// Its own request codes return true even when cancelled or when the file is missing, so
		// the host stops looking; the current image then stays as it was.
		if (resultCode != Activity.RESULT_OK || path == null || !new File(path).isFile())
			return true;
		localPath = path;
		// isLocal must be true before resizeImage runs, which otherwise returns at once.
		setLocalImage(true);
		resizeImage();
		updatePreview();
		return true;
	}

	String copyToTmp(Uri uri) {
		try {
			// createTempFile picks a unique name in img_tmp, so repeated picks do not collide.
			File tmp = File.createTempFile("img_pick", ".jpg", new File(FileNameUtil.getDirPath(context, "img_tmp")));
			try (InputStream in = context.getContentResolver().openInputStream(uri);
					FileOutputStream out = new FileOutputStream(tmp)) {
				byte[] b = new byte[8192];
				// Copies in 8 KB chunks until read stops returning bytes.
				for (int n; (n = in.read(b)) > 0;)
					out.write(b, 0, n);
			}
			return tmp.getPath();
		} catch (Exception e) {
			// Any failure yields null, including a null stream from the resolver, whose read
			// throws. onImageResult treats null as no image.
			return null;
		}
	}

	/** true: a local image will be uploaded; false: imageId names one already uploaded. */
	void setLocalImage(boolean local) {
		isLocal = local;
		// Switching to an already uploaded image drops the bitmap, which disables submit.
		if (!local) {
			uploadBitmap = null;
			preview.setImageResource(R.drawable.add_ico);
		}
		updateViews();
	}

	/** Shrinks the local image so its longer side fits the size the radio buttons chose. */
	void resizeImage() {
		if (!isLocal || localPath == null)
			return;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first pass reads only the dimensions, without allocating pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(localPath, opts);
		int max = SIZES[sizeFlag - 1];
		opts.inSampleSize = 1;
		// Doubles the sample size while the halved longest side still reaches max. E.g. 4000x3000
		// with max 640: 2000 and 1000 pass, 500 fails, so inSampleSize is 4 and the decode is
		// about 1000x750. For a file that is not an image the bounds are -1, so the loop never
		// runs and the decode below returns null.
		while (Math.max(opts.outWidth, opts.outHeight) / (opts.inSampleSize * 2) >= max)
			opts.inSampleSize *= 2;
		opts.inJustDecodeBounds = false;
		Bitmap b = BitmapFactory.decodeFile(localPath, opts);
		if (b == null) {
			uploadBitmap = null;
			return;
		}
		// Never enlarges, because scale is capped at 1. For 1000x750 and max 640, scale is 0.64,
		// giving 640x480. Math.max(1, ...) keeps very thin images at least one pixel wide.
		float scale = Math.min(1f, (float) max / Math.max(b.getWidth(), b.getHeight()));
		uploadBitmap = scale < 1f ? Bitmap.createScaledBitmap(b, Math.max(1, Math.round(b.getWidth() * scale)),
				Math.max(1, Math.round(b.getHeight() * scale)), true) : b;
	}

	void updatePreview() {
		if (uploadBitmap != null) {
			preview.setImageBitmap(uploadBitmap);
			statusView.setText(uploadBitmap.getWidth() + "x" + uploadBitmap.getHeight());
		}
		updateViews();
	}

	void updateViews() {
		// Submit needs a local, decoded image and no upload in progress.
		submitButton.setEnabled(!isProcessing && isLocal && uploadBitmap != null);
		if (isProcessing)
			statusView.setText("上传中...");
	}

	void uploadImage() {
		// Ignores a second tap while a request is running.
		if (isProcessing)
			return;
		if (!isLocal || uploadBitmap == null) {
			Toast.makeText(context, "请先选择图片", Toast.LENGTH_SHORT).show();
			return;
		}
		// Set before the request so that updateViews disables submit and shows the uploading text.
		isProcessing = true;
		updateViews();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Encodes as JPEG at quality 85; NO_WRAP keeps the Base64 text on one line for the form
		// field.
		uploadBitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		new HttpRequest(context).request(R.string.comm_up_img_url, new ImageUploadDataListener(this), "size_flag", sizeFlag,
				"data", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
	}
}
