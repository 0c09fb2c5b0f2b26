/*
 * A full-screen image pager. showImages makes one ZoomImageView per address, names each one for
 * saving and installs an adapter over those views. updatePage then writes the position label and
 * posts ImageListPageTask and ImageListPreloadTask. loadImage starts at most one load per position
 * at a time, shows the bitmap and writes it to disk through config. A late answer for an older
 * list is dropped by comparing the array it was made for. stopLoading blocks new loads and the
 * showing of late bitmaps, and clearImages empties the pager.
 */
package selnotia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import selnotia.image.BitmapCallback;
import selnotia.image.ImageLoader;
import selnotia.tourism.R;
import selnotia.util.FileNameUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages through a list of images (ids, addresses or paths) in a ViewPager: the shown page and its
 * neighbours are loaded; each loaded image is also saved as config.imageDir/NAME.jpg, which the
 * download button reports. Shaking the phone goes to the next image.
 */
public class ImageListViewLayout extends FrameLayout {

	/** Where shown images are saved (a folder under the app's storage root). */
	public static class Config {
		public String imageDir = "dgc_images";

		void save(Context context, Bitmap bitmap, String name) {
			try {
				// The file is NAME.jpg in the folder FileNameUtil gives for imageDir; an existing
				// file of the same name is written over.
				FileOutputStream out = new FileOutputStream(new File(FileNameUtil.getDirPath(context, imageDir), name + ".jpg"));
				// Saved as JPEG at quality 90 whatever the source format. Any failure is printed,
				// and the image is simply not saved.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Static, so every layout shares one save folder setting.
	 */
	public static Config config = new Config();

	Context context;
	ViewPager viewPager;
	TextView indexView;
	View toolbar;
	String[] imageUrls = new String[0];
	String[] imageNames = new String[0];
	List<ZoomImageView> imageViews = new ArrayList<ZoomImageView>();
	/**
	 * Per position, true while a load is running or done. It is reset to false when a load yields
	 * no bitmap, so that position can be tried again.
	 */
	boolean[] loaded = new boolean[0];
	int touchIndex = -1;
	boolean stopped = false;
	ImageLoader loader;
	View.OnClickListener showListener;
	final Handler handler = new Handler(Looper.getMainLooper());

	public ImageListViewLayout(Context context) {
		super(context);
		this.context = context;
		loader = new ImageLoader(context, 0, 0);
		LayoutInflater.from(context).inflate(R.layout.image_list_view_layout, this, true);
		viewPager = (ViewPager) findViewById(R.id.image_pager);
		indexView = (TextView) findViewById(R.id.image_index);
		toolbar = findViewById(R.id.image_bar);
		toolbar.setOnTouchListener(new ImageListNoopTouchListener(this));
		viewPager.setOnTouchListener(new ImageListTouchListener(this));
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		findViewById(R.id.image_zoom_in).setOnClickListener(new ImageListActionClickListener(this));
		findViewById(R.id.image_zoom_out).setOnClickListener(new ImageListOptionClickListener(this));
		findViewById(R.id.image_download).setOnClickListener(new ImageListDownloadClickListener(this));
	}

	/** Shows urls from page index; close goes on the close button, show on each image. */
	public void showImages(String[] urls, int index, View.OnClickListener close, View.OnClickListener show) {
		// A new list allows loading again after stopLoading.
		stopped = false;
		showListener = show;
		findViewById(R.id.image_close).setOnClickListener(close);
		imageUrls = urls;
		imageNames = new String[urls.length];
		loaded = new boolean[urls.length];
		imageViews.clear();
		for (int i = 0; i < urls.length; i++) {
			// Keeps the last path part with every non-word character turned to "_":
			// ".../pic-1.png" gives "pic_1_png", saved as pic_1_png.jpg.
			imageNames[i] = new File(urls[i]).getName().replaceAll("[^\\w]", "_");
			ZoomImageView iv = new ZoomImageView(context);
			iv.setOnClickListener(show);
			imageViews.add(iv);
		}
		viewPager.setAdapter(new PagerAdapter() {
			public int getCount() {
				return imageViews.size();
			}

			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(imageViews.get(position));
				return imageViews.get(position);
			}

			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// updatePage is called directly so the label and loads happen for the starting page even
		// when it is page 0 and no page change fires.
		viewPager.setCurrentItem(index, false);
		updatePage(index);
	}

	void updatePage(int position) {
		// The label counts from 1: position 2 of 5 reads "3/5".
		indexView.setText((position + 1) + "/" + imageUrls.length);
		handler.post(new ImageListPageTask(this, position));
		handler.post(new ImageListPreloadTask(this, position));
	}

	void loadImage(final int position) {
		// Skips out-of-range positions, a stopped layout and positions already loading or loaded,
		// so neighbour preloads can ask freely.
		if (stopped || position < 0 || position >= imageUrls.length || loaded[position])
			return;
		loaded[position] = true;
		// The array this request belongs to. showImages and clearImages put in a new array, so a
		// callback for an old list sees a mismatch and does nothing.
		final String[] urls = imageUrls;
		Bitmap b = loader.loadImage(imageUrls[position], new BitmapCallback() {
			public void onBitmapLoaded(Bitmap bitmap) {
				if (urls != imageUrls)
					return;
				// A failed load clears the flag so the page can be loaded again later.
				if (bitmap == null)
					loaded[position] = false;
				else if (!stopped)
					show(position, bitmap);
			}
		});
		// A bitmap returned at once is shown only when it is the loader's cached one for this
		// address.
		if (b != null && loader.getCachedBitmap(imageUrls[position]) == b)
			show(position, b);
	}

	void show(int position, Bitmap bitmap) {
		imageViews.get(position).setImageBitmap(bitmap);
		// Every shown image is also written to disk under its derived name.
		config.save(context, bitmap, imageNames[position]);
	}

	/** Two fingers down: the toolbar hides (or shows again) to leave the image the whole screen. */
	void onMultiTouch() {
		toolbar.setVisibility(toolbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	void onShake() {
		// Wraps to the first image: at image 3 of 3 the index becomes (2 + 1) % 3 = 0. With no
		// images nothing happens.
		if (imageUrls.length > 0)
			viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageUrls.length);
	}

	void stopLoading() {
		// Only blocks new loads and the showing of late results; loads already running still
		// finish.
		stopped = true;
	}

	void clearImages() {
		for (ZoomImageView iv : imageViews)
			iv.setImageDrawable(null);
		// loaded and imageNames keep their old length, but loadImage checks against the now empty
		// imageUrls, so no position passes.
		imageViews.clear();
		imageUrls = new String[0];
		viewPager.setAdapter(null);
	}

	class PageChangeListener implements ViewPager.OnPageChangeListener {
		final ImageListViewLayout outer;

		PageChangeListener(ImageListViewLayout outer) {
			this.outer = outer;
		}

		public void onPageSelected(int position) {
			// Page changes are handled later on the main-looper handler through
			// ImageListScrollTask.
			handler.post(new ImageListScrollTask(this, position));
		}

		public void onPageScrolled(int position, float offset, int offsetPixels) {
		}

		public void onPageScrollStateChanged(int state) {
		}
	}
}
