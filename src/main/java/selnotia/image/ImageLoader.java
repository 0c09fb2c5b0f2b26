package selnotia.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import com.eltevio.dgc.ImageUrlUtil;

import selnotia.tourism.R;
import selnotia.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images by id (a cut of width x height from the server's comm_cut_img_url), by http(s)
 * address or by file path on the device. A cached bitmap is returned at once; otherwise the
 * placeholder is returned and the image is fetched in the background, cached, and handed to the
 * callback on the main thread (null when it could not be had).
 */
public class ImageLoader {
	public static String TAG = "ImageLoader-TAG";

	static final ExecutorService pool = Executors.newFixedThreadPool(3);

	Context context = null;
	public int width = 0;
	public int height = 0;
	/** Corner radius in pixels given to every loaded image; 0 keeps the corners square. */
	public int roundRadius = 0;
	/** Shown until an image is loaded; re-decoded from defaultResId if it was recycled. */
	public Bitmap defaultBitmap = null;
	public int defaultResId = 0;
	/** The placeholder as the channel lists set it. */
	public Bitmap defaultImage = null;
	/** The placeholder as the avatar lists set it. */
	public Bitmap defaultAvatar = null;

	final HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();
	final HashMap<String, List<BitmapCallback>> pending = new HashMap<String, List<BitmapCallback>>();
	final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context, int width, int height) {
		this.context = context;
		this.width = width;
		this.height = height;
	}

	public Context getContext() {
		return context;
	}

	public Bitmap loadBitmap(final String id, BitmapCallback callback) {
		Bitmap cached = getCachedBitmap(id);
		if (cached != null) {
			return cached;
		}
		if (id != null && id.length() > 0) {
			synchronized (pending) {
				List<BitmapCallback> waiting = pending.get(id);
				if (waiting != null) {
					// Already being fetched: this callback is told with the others.
					if (callback != null) waiting.add(callback);
					return placeholder();
				}
				waiting = new ArrayList<BitmapCallback>();
				if (callback != null) waiting.add(callback);
				pending.put(id, waiting);
			}
			pool.execute(new Runnable() {
				public void run() {
					Bitmap b = null;
					try {
						b = fetch(id);
					} catch (Exception e) {
						Logger.log(TAG, "load " + id + " failed: " + e);
					}
					if (b != null) {
						cacheBitmap(id, b);
					}
					final Bitmap result = b;
					handler.post(new Runnable() {
						public void run() {
							List<BitmapCallback> waiting;
							synchronized (pending) {
								waiting = pending.remove(id);
							}
							for (BitmapCallback cb : waiting) {
								cb.onBitmapLoaded(result);
							}
						}
					});
				}
			});
		}
		return placeholder();
	}

	public Bitmap load(String id, BitmapCallback callback) {
		return loadBitmap(id, callback);
	}

	public Bitmap loadImage(String id, BitmapCallback callback) {
		return loadBitmap(id, callback);
	}

	public Bitmap loadAvatar(String id, BitmapCallback callback) {
		return loadBitmap(id, callback);
	}

	Bitmap placeholder() {
		if ((defaultBitmap == null || defaultBitmap.isRecycled()) && defaultResId != 0) {
			defaultBitmap = decodeResource(defaultResId);
		}
		return defaultBitmap != null ? defaultBitmap : defaultImage != null ? defaultImage : defaultAvatar;
	}

	public Bitmap getCachedBitmap(String key) {
		if (key == null) return null;
		synchronized (cache) {
			SoftReference<Bitmap> r = cache.get(key);
			Bitmap b = r == null ? null : r.get();
			if (b != null && b.isRecycled()) {
				cache.remove(key);
				return null;
			}
			return b;
		}
	}

	public SoftReference<Bitmap> cacheBitmap(String key, Bitmap bitmap) {
		if (key == null || bitmap == null) return null;
		SoftReference<Bitmap> r = new SoftReference<Bitmap>(bitmap);
		synchronized (cache) {
			cache.put(key, r);
		}
		return r;
	}

	public Bitmap decodeResource(int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	public Bitmap loadResource(int resId) {
		return decodeResource(resId);
	}

	public Bitmap loadResourceImage(int resId) {
		return decodeResource(resId);
	}

	public Bitmap loadImage(int resId) {
		return decodeResource(resId);
	}

	/** The address an id is fetched from: its own if it is one, else the server's cut image. */
	String urlFor(String id) {
		if (id.startsWith("http://") || id.startsWith("https://")) {
			return id;
		}
		return ImageUrlUtil.buildCutImageUrl(context, R.string.comm_cut_img_url, id, width, height);
	}

	Bitmap fetch(String id) throws Exception {
		InputStream in;
		HttpURLConnection conn = null;
		if (id.startsWith("/") || id.startsWith("file://")) {
			in = new FileInputStream(id.startsWith("file://") ? id.substring(7) : id);
		} else {
			conn = (HttpURLConnection) new URL(urlFor(id)).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Logger.log(TAG, "load " + id + ": http " + conn.getResponseCode());
				conn.disconnect();
				return null;
			}
			in = conn.getInputStream();
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			return decode(out.toByteArray());
		} finally {
			in.close();
			if (conn != null) conn.disconnect();
		}
	}

	/** Decodes, shrinks to fit width x height (keeping the aspect) and rounds the corners. */
	Bitmap decode(byte[] data) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = 1;
		if (width > 0 && height > 0) {
			while (opts.outWidth / (opts.inSampleSize * 2) >= width
					&& opts.outHeight / (opts.inSampleSize * 2) >= height) {
				opts.inSampleSize *= 2;
			}
		}
		Bitmap b = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		if (b == null) {
			return null;
		}
		if (width > 0 && height > 0 && (b.getWidth() > width || b.getHeight() > height)) {
			float scale = Math.min((float) width / b.getWidth(), (float) height / b.getHeight());
			b = Bitmap.createScaledBitmap(b, Math.max(1, Math.round(b.getWidth() * scale)),
					Math.max(1, Math.round(b.getHeight() * scale)), true);
		}
		if (roundRadius > 0) {
			b = roundCorners(b, roundRadius);
		}
		return b;
	}

	static Bitmap roundCorners(Bitmap src, float radius) {
		Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Rect rect = new Rect(0, 0, src.getWidth(), src.getHeight());
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(src, rect, rect, paint);
		return out;
	}
}
