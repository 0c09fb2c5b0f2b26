/*
 * Lists the device's photos and uploads the checked ones one at a time. The list shows a photo
 * grid as its header and a loading line as its footer. onCreate registers the activity in
 * PostSession, wires the listeners and starts UploadLoadTask on its own thread. reloadPhotos moves
 * the next ten photos from photoList into firstPage. startUpload queues the keys of an ordered map
 * and calls uploadNext, which encodes the head of the queue as JPEG and posts it in base64 under
 * uploadKey; while uploading is set, further calls return without sending, so the next photo goes
 * only after the flag is cleared and uploadNext is called again.
 */
package selnotia.fromzjtxpost.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvara.PhotoHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import selnotia.fromzjtxpost.PhotoItem;
import selnotia.fromzjtxpost.PostSession;
import selnotia.fromzjtxpost.adapter.PhotoGridAdapter;
import selnotia.net.HttpRequest;
import selnotia.tourism.R;

/**
 * Shows the device photos ten at a time with the chosen ones checked, and uploads the chosen ones
 * one after another; each reply is kept in PostSession.jsonList.
 */
public class UploadingPhotosActivity extends Activity {

	public static final String TAG = "UploadingPhotosActivity";

	public RelativeLayout loadingView;
	public UploadHandler handler;
	public PhotoGridAdapter adapter;
	public GridView gridView;
	public ListView listView;
	public View footerView;
	public View container;
	public View hostView;
	public LinkedHashMap<String, String> orderedParams;
	public LinkedHashMap<String, String> selectedPhotos;
	public Map<String, String> extraMap;
	public List<PhotoItem> photoList;
	public List<PhotoItem> firstPage;
	public List<PhotoItem> dataList;
	public List<PhotoItem> displayedList;
	public int lastVisiblePosition;
	public boolean uploading;
	public JSONObject resultJson;
	public UploadResetRunnable resetRunnable;
	/** Paths still to upload, and the form key they go under. */
	List<String> queue = new ArrayList<String>();
	String uploadKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_uploading_photos);
		PostSession.uploadingPhotosActivity = this;
		container = findViewById(R.id.up_root);
		hostView = container;
		resetRunnable = new UploadResetRunnable(this);
		extraMap = PostSession.extraMap;
		listView = (ListView) findViewById(R.id.up_list);
		// Passing the list as parent with attachToRoot false gives the grid the list's layout
		// params without adding it; addHeaderView adds it below.
		gridView = (GridView) getLayoutInflater().inflate(R.layout.app_uploading_photos_grid, listView, false);
		gridView.setOnItemClickListener(new UploadItemClickListener(this));
		footerView = getLayoutInflater().inflate(android.R.layout.simple_list_item_1, listView, false);
		((TextView) footerView).setText("正在加载...");
		// On older platforms, headers and footers must be added before setAdapter, so this order
		// matters.
		listView.addHeaderView(gridView);
		listView.addFooterView(footerView);
		// The empty adapter gives the list no rows of its own: only the header grid and the footer
		// show.
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1));
		listView.setOnScrollListener(new UploadingPhotosScrollListener(this));
		findViewById(R.id.up_close).setOnClickListener(new UploadCloseClickListener(this));
		handler = new UploadHandler(this);
		// The photos are found on a thread of their own; the handler shows the first page.
		new UploadLoadTask(this).start();
		findViewById(R.id.up_send).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// selectedPhotos is made to refer to the same ordered map before the listener runs
				// with form key "data".
				selectedPhotos = orderedParams;
				new SelectedPhotosClickListener(UploadingPhotosActivity.this, "data").onClick(v);
			}
		});
	}

	@Override
	protected void onDestroy() {
		// The static is cleared only while it still points here, so a newer instance's
		// registration survives this one's destruction.
		if (PostSession.uploadingPhotosActivity == this) {
			PostSession.uploadingPhotosActivity = null;
		}
		super.onDestroy();
	}

	/** Adds the next ten photos to the page. */
	public void reloadPhotos() {
		// These are aliases, not copies: dataList and displayedList are the same objects as
		// photoList and firstPage.
		dataList = photoList;
		displayedList = firstPage;
		// With 10 shown of 25, end is 20; at 20, end is 25; at 25, end stays 25 and nothing is
		// added.
		int end = Math.min(firstPage.size() + 10, photoList.size());
		for (int i = firstPage.size(); i < end; i++) {
			firstPage.add(photoList.get(i));
		}
	}

	/** Uploads the given photos in their order, each under the form key. */
	public void startUpload(LinkedHashMap<String, String> params, String key) {
		uploadKey = key;
		queue.clear();
		// A null map leaves the queue empty, so uploadNext goes straight to the final toast and
		// closes the screen.
		if (params != null) {
			queue.addAll(params.keySet());
		}
		// This is cleared before the first send, so the count in the final toast starts from zero
		// for this run.
		PostSession.jsonList.clear();
		uploadNext();
	}

	/** Sends a reduced JPEG copy of the next photo; when none is left the screen closes. */
	public void uploadNext() {
		// While a send is outstanding, the queue is left untouched.
		if (uploading) {
			return;
		}
		if (queue.isEmpty()) {
			Toast.makeText(this, "上传完成(" + PostSession.jsonList.size() + ")", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		String path = queue.remove(0);
		Bitmap bitmap = PhotoHelper.decodeSampledBitmap(path);
		// An unreadable photo is skipped by recursing to the next one; each skip adds a stack
		// frame.
		if (bitmap == null) {
			Toast.makeText(this, "图片无法读取", Toast.LENGTH_SHORT).show();
			uploadNext();
			return;
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
			File file = new File(getCacheDir(), "up_" + System.nanoTime() + ".jpg");
			FileOutputStream out = new FileOutputStream(file);
			try {
				// The same JPEG bytes, at quality 80, go to the cache file and are also sent
				// base64 without line breaks.
				out.write(bytes.toByteArray());
			} finally {
				out.close();
			}
			// The flag is set only after the file is written, so a failure before this point
			// leaves it clear for the catch path to move on.
			uploading = true;
			new HttpRequest(this).request(R.string.comm_up_img_url, new ImageUploadCallback2(this, file),
					uploadKey, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
		} catch (Exception e) {
			e.printStackTrace();
			uploading = false;
			Toast.makeText(this, "图片上传失败", Toast.LENGTH_SHORT).show();
			uploadNext();
		}
	}
}
