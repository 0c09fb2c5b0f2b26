package selnotia.fromzjtxpost.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import selnotia.fromzjtxpost.PhotoItem;
import selnotia.fromzjtxpost.PostSession;
import selnotia.fromzjtxpost.adapter.PhotoGridAdapter;
import selnotia.tourism.R;
import selnotia.widget.MyGridView;

/**
 * Picks up to 9 photos of the device, shown in grids by day (newest first); done hands the chosen
 * paths to the upload screen.
 */
public class AddPhotosNewActivity extends Activity {

	/** Tag of one day's grid: its photos and its select-all button. */
	public static class PhotoGridTag {
		public List<PhotoItem> items = new ArrayList<PhotoItem>();
		public Button selectAllButton;
	}

	public Map<String, String> selectedMap = new LinkedHashMap<String, String>();
	public LinkedHashMap<String, String> orderedParams;
	public Button doneButton;
	public View loadingView;
	public AddPhotosHandler handler;
	public List<PhotoItem> photos;
	public List<PhotoItem> photoList;
	public List<String> imagePaths;
	public String photoFileName;
	LinearLayout groupsView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_add_photos);
		PostSession.addPhotosActivity = this;
		orderedParams = PostSession.orderedParams != null ? PostSession.orderedParams
				: new LinkedHashMap<String, String>();
		selectedMap.putAll(orderedParams);
		doneButton = (Button) findViewById(R.id.add_photos_done);
		doneButton.setText("完成(" + selectedMap.size() + "/9)");
		doneButton.setOnClickListener(new AddPhotosClickListener(this, getIntent().getStringExtra("from")));
		findViewById(R.id.add_photos_cancel).setOnClickListener(new ClearAndFinishClickListener(this));
		findViewById(R.id.add_photos_take).setOnClickListener(new TakePhotoClickListener2(this));
		loadingView = findViewById(R.id.add_photos_loading);
		groupsView = (LinearLayout) findViewById(R.id.add_photos_groups);
		handler = new AddPhotosHandler(this);
		new PhotoLoadThread(this).start();
	}

	@Override
	protected void onDestroy() {
		if (PostSession.addPhotosActivity == this) {
			PostSession.addPhotosActivity = null;
		}
		super.onDestroy();
	}

	/** Shows the given photos, or those just loaded, in one grid per day. */
	public void showPhotos(List<PhotoItem> list) {
		if (list == null) {
			list = photos;
		}
		groupsView.removeAllViews();
		if (list == null || list.isEmpty()) {
			Toast.makeText(this, "相册中没有照片", Toast.LENGTH_SHORT).show();
			return;
		}
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		String title = null;
		PhotoGridTag tag = null;
		for (PhotoItem item : list) {
			String t = day.format(new Date(new File(item.path).lastModified()));
			if (tag == null || !t.equals(title)) {
				title = t;
				tag = addGrid(t);
			}
			tag.items.add(item);
		}
	}

	PhotoGridTag addGrid(String title) {
		View view = LayoutInflater.from(this).inflate(R.layout.app_add_photos_group, groupsView, false);
		((TextView) view.findViewById(R.id.add_photos_group_title)).setText(title);
		MyGridView grid = (MyGridView) view.findViewById(R.id.add_photos_group_grid);
		PhotoGridTag tag = new PhotoGridTag();
		tag.selectAllButton = (Button) view.findViewById(R.id.add_photos_group_all);
		tag.selectAllButton.setTag(grid);
		tag.selectAllButton.setOnClickListener(new SelectAllClickListener(this, tag.selectAllButton));
		grid.setTag(tag);
		grid.setAdapter(new PhotoGridAdapter(this, tag.items, selectedMap, PostSession.extraMap));
		grid.setOnItemClickListener(new PhotoItemClickListener(this, grid));
		groupsView.addView(view);
		return tag;
	}

	/** A photo taken here (request 1) is chosen, and the album is shown again with it. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK && photoFileName != null && selectedMap.size() < 9) {
			String path = PostSession.cameraDir + "/" + photoFileName;
			selectedMap.put(path, path);
			doneButton.setText("完成(" + selectedMap.size() + "/9)");
			new PhotoLoadThread(this).start();
		}
	}

	/** Keeps the loaded photos for the other screens, with their paths. */
	public void onPhotosLoaded() {
		if (photos == null) {
			return;
		}
		photoList = photos;
		PostSession.photoList = photos;
		for (PhotoItem item : photos) {
			imagePaths.add(item.path);
		}
	}

	/** The chosen paths, in order, go to the upload screen. */
	public void submitPhotos(LinkedHashMap<String, String> params, String from) {
		params.keySet().retainAll(selectedMap.keySet());
		params.putAll(selectedMap);
		// The edit page gets the photos uploaded here; the new-post page uploads them itself.
		if ("postNewEditActivity".equals(from)) {
			startActivity(new Intent(this, UploadingPhotosActivity.class));
		} else if (!"postedNewActivity".equals(from)) {
			// The album stays below the post: its "+" comes back here.
			startActivity(new Intent(this, PostedActivity.class));
			return;
		}
		finish();
	}
}
