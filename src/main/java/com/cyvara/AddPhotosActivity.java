package com.cyvara;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import selnotia.tourism.R;
import selnotia.widget.MyGridView;
import selnotia.widget.MyScrollView;

/**
 * Picks up to 9 camera photos for the posting screen, shown in groups by day (newest first).
 * Groups are added a few at a time as the list is scrolled to its end.
 */
public class AddPhotosActivity extends Activity {

	static final int GROUPS_PER_PAGE = 3;

	/** One day's photos and the grid that shows them. */
	public static class PhotoGroupHolder {
		public String title;
		public List<MediaItem> items = new ArrayList<MediaItem>();
	}

	public TextView doneView;
	public View loadingView;
	public AddPhotosHandler loadHandler;
	public List<MediaItem> photos;
	public List<PhotoGroupHolder> photoGroups;
	MyScrollView scrollView;
	LinearLayout groupsView;
	int shownGroups;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_add_photos);
		SessionState.addPhotosActivity = this;
		doneView = (TextView) findViewById(R.id.add_photos_done);
		loadingView = findViewById(R.id.add_photos_loading);
		groupsView = (LinearLayout) findViewById(R.id.add_photos_groups);
		scrollView = (MyScrollView) findViewById(R.id.add_photos_scroll);
		scrollView.setOnScrollListener(new AddPhotosScrollListener(this));
		findViewById(R.id.add_photos_cancel).setOnClickListener(new AddPhotosCancelListener(this));
		// The camera is the post chooser's (TakePhotoListener); this album has no camera button.
		findViewById(R.id.add_photos_take).setVisibility(View.GONE);
		doneView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SessionState.postedActivity.refreshImages();
				finish();
			}
		});
		doneView.setText("完成(" + SessionState.postedActivity.selectedPhotos.size() + "/9)");
		loadHandler = new AddPhotosHandler(this);
		new PhotoLoadThread(this).start();
	}

	@Override
	protected void onDestroy() {
		if (SessionState.addPhotosActivity == this) {
			SessionState.addPhotosActivity = null;
		}
		super.onDestroy();
	}

	/** Groups the loaded photos by day and shows the first groups. */
	public void showPhotos() {
		if (photos == null || photos.isEmpty()) {
			Toast.makeText(this, "相册中没有照片", Toast.LENGTH_SHORT).show();
			return;
		}
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		PhotoGroupHolder group = null;
		for (MediaItem item : photos) {
			String title = day.format(new Date(item.createTime));
			if (group == null || !group.title.equals(title)) {
				group = new PhotoGroupHolder();
				group.title = title;
				photoGroups.add(group);
			}
			group.items.add(item);
		}
		showMoreGroups();
	}

	/** At the end of the list, the next groups are added. */
	public void handleScroll() {
		View content = scrollView.getChildAt(0);
		if (content != null && scrollView.getScrollY() + scrollView.getHeight() >= content.getHeight()) {
			showMoreGroups();
		}
	}

	void showMoreGroups() {
		int end = Math.min(shownGroups + GROUPS_PER_PAGE, photoGroups.size());
		for (; shownGroups < end; shownGroups++) {
			PhotoGroupHolder group = photoGroups.get(shownGroups);
			View view = LayoutInflater.from(this).inflate(R.layout.app_add_photos_group, groupsView, false);
			((TextView) view.findViewById(R.id.add_photos_group_title)).setText(group.title);
			MyGridView grid = (MyGridView) view.findViewById(R.id.add_photos_group_grid);
			grid.setTag(group);
			grid.setAdapter(new PhotoGridAdapter(this, group.items));
			Button all = (Button) view.findViewById(R.id.add_photos_group_all);
			all.setTag(grid);
			all.setOnClickListener(new SelectAllClickListener(this, all));
			groupsView.addView(view);
		}
	}

	/** Adds one photo straight to the post, unless it is already there. */
	public void onPhotoClick(Map<String, String> uploading, String path) {
		if (uploading.containsKey(path)) {
			Toast.makeText(this, "已添加", Toast.LENGTH_SHORT).show();
			return;
		}
		SessionState.postedActivity.selectedPhotos.put(path, path);
		SessionState.postedActivity.refreshImages();
		finish();
	}
}
