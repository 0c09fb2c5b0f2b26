/*
 * Loads one image through an ImageLoader and shows it in a ZoomImageView, with a spinner area
 * while loading. setImage stores the address and name, then calls refresh. refresh skips a repeat
 * of a load already running, shows the spinner, and either takes the cached bitmap at once or
 * waits for the loader. Results for an address that is no longer current are dropped; the rest go
 * to ImageViewBitmapCallback and, when held in the bitmap field, are saved through the shared
 * config.
 */
package selnotia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import selnotia.image.BitmapCallback;
import selnotia.image.ImageLoader;
import selnotia.tourism.R;

/**
 * Shows one image (id, address or path) with zoom and save buttons; while it loads a spinner
 * shows, and a failed load leaves a message that reloads when clicked. A loaded image is saved as
 * config.imageDir/imageName.jpg.
 */
public class ImageViewLayout extends FrameLayout {

	public static String TAG = "ImageViewLayout-TAG";

	public interface ImageLoadListener {
		void onImageLoaded();
	}

	/**
	 * Shared with ImageListViewLayout, so both save with the same settings.
	 */
	static ImageListViewLayout.Config config = ImageListViewLayout.config;

	Context context;
	ZoomImageView imageView;
	View loadingArea;
	ProgressBar progressBar;
	TextView infoText;
	Bitmap bitmap;
	String imageUrl;
	String imageName;
	boolean loading = false;
	String loadingUrl;
	ImageLoadListener listener;
	final ImageLoader loader;

	public ImageViewLayout(Context context) {
		super(context);
		this.context = context;
		loader = new ImageLoader(context, 0, 0);
		imageView = new ZoomImageView(context);
		// Added before inflating, so the inflated controls draw above the image.
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		LayoutInflater.from(context).inflate(R.layout.image_view_layout, this, true);
		loadingArea = findViewById(R.id.image_loading_area);
		progressBar = (ProgressBar) findViewById(R.id.image_progress);
		infoText = (TextView) findViewById(R.id.image_info);
		infoText.setOnClickListener(new ImageViewRefreshClickListener(this));
		findViewById(R.id.image_zoom_in).setOnClickListener(new ImageViewBiggerClickListener(this));
		findViewById(R.id.image_zoom_out).setOnClickListener(new ImageViewSmallerClickListener(this));
		findViewById(R.id.image_download).setOnClickListener(new ImageViewSaveClickListener(this));
	}

	public void setImage(String url, String name, ImageLoadListener listener) {
		imageUrl = url;
		imageName = name;
		this.listener = listener;
		refresh();
	}

	void refresh() {
		// Compares references: only the very same string object as the running load counts as a
		// repeat.
		if (loading && imageUrl == loadingUrl)
			return;
		loading = true;
		loadingUrl = imageUrl;
		final String url = imageUrl;
		loadingArea.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		infoText.setVisibility(View.GONE);
		imageView.setVisibility(View.GONE);
		BitmapCallback callback = new BitmapCallback() {
			public void onBitmapLoaded(Bitmap b) {
				// Drops a result when setImage has moved on to another address in the meantime.
				if (url != loadingUrl)
					return;
				new ImageViewBitmapCallback(ImageViewLayout.this).onBitmapLoaded(b);
				// Saves only a non-null bitmap that is the same object now held in the bitmap
				// field.
				if (b != null && b == bitmap)
					config.save(context, b, imageName);
			}
		};
		// A cached bitmap runs the callback synchronously, before refresh returns.
		Bitmap cached = loader.getCachedBitmap(imageUrl);
		if (cached != null)
			callback.onBitmapLoaded(cached);
		else
			loader.loadImage(imageUrl, callback);
	}
}
