package com.cyvara;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.net.android.widget.PaintBoardLayout;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import selnotia.basic.SelnotiaBaseActivity;
import selnotia.basic.UserStore;
import selnotia.fromzjtxpost.AudioRecordLayout;
import selnotia.net.HttpRequest;
import selnotia.net.HttpRequester;
import selnotia.pindao.PindaoListCache;
import selnotia.tourism.R;
import selnotia.widget.AudioPlayLayout;

/**
 * The posting screen: subject and text (with emoji), channel, address and up to 9 photos, each
 * uploaded as soon as it is picked; submit sends them as one post of the channel (kind_id).
 */
public class PostedActivity extends SelnotiaBaseActivity {

	public EditText subjectEdit;
	public EditText simpleEdit;
	public TextView addressText;
	public TextView pindaoText;
	/** Channel chosen in SelectPinDaoActivity; the caller's kind_id until then. */
	public String pindaoId;
	public String kindId;
	public String address = "";
	public double gpsLat;
	public double gpsLng;
	public List<KeyValue> addressList = new ArrayList<KeyValue>();

	public View recordLayout;
	/** Records a clip and sends it (setRecordInfo names it); AudioRecordCallback keeps its id. */
	public AudioRecordLayout uploader;
	public AudioPlayLayout recordCallback;
	public String recordPrefix;
	public long recordDuration;
	public String recordPath;
	public String recordType;
	public long recordSize;

	public View toggleButton;
	public boolean toggleOn;
	public View expandLayout;
	/** Anonymous posting (PostToggleClickListener on nmButton). */
	public boolean toggleState;
	public View nmButton;

	public GridView imageGrid;
	public PostedImageAdapter imageAdapter;
	public PopupWindow photoPopup;
	public String cameraFileName;
	/** Grid entries: the selected photos' paths, then "add" while fewer than 9 are chosen. */
	public List<String> imagePaths = new ArrayList<String>();
	/** Chosen photos (path to path), shared by the album grid and the large preview. */
	public LinkedHashMap<String, String> selectedPhotos = new LinkedHashMap<String, String>();
	public LinkedHashMap<String, String> selectedImages = selectedPhotos;
	public Map<String, Bitmap> photoBitmaps = new HashMap<String, Bitmap>();
	public Map<String, Bitmap> thumbnails = photoBitmaps;
	/** Photos whose upload was started. */
	public Map<String, String> uploading = new LinkedHashMap<String, String>();
	/** Uploaded photos: path to the server's image id. */
	public Map<String, String> imageIdMap = new LinkedHashMap<String, String>();
	public Map<String, String> finishedPaths = imageIdMap;
	public RefreshHandler refreshHandler;

	public ProgressDialog progressDialog;
	public Map<String, Integer> labelMap = new HashMap<String, Integer>();
	public Map<String, Integer> pmMap = new HashMap<String, Integer>();
	public Runnable pendingTask;
	/** The drawing board, closed by back. */
	public Dialog paintDialog;
	public BackHandler backHandler = new BackHandler();
	/** The user's channels, synced with the server after the screen opens. */
	public PindaoListCache pindaoListCache;

	public class BackHandler {
		public void handleBack() {
			paintDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_posted);
		SessionState.postedActivity = this;
		kindId = getIntent().getStringExtra("kind_id");
		pindaoId = kindId;
		gpsLat = getIntent().getDoubleExtra("gps_lat", 0);
		gpsLng = getIntent().getDoubleExtra("gps_lng", 0);

		subjectEdit = (EditText) findViewById(R.id.posted_subject);
		simpleEdit = (EditText) findViewById(R.id.posted_simple);
		addressText = (TextView) findViewById(R.id.posted_address);
		pindaoText = (TextView) findViewById(R.id.posted_pindao);
		pindaoText.setText(getIntent().getStringExtra("kind"));
		recordLayout = findViewById(R.id.posted_record);
		recordCallback = (AudioPlayLayout) findViewById(R.id.posted_record_play);
		recordPrefix = new UserStore(this).getValue("ibg_udid");
		uploader = (AudioRecordLayout) findViewById(R.id.posted_recorder);
		uploader.setRecordListener(new AudioRecordCallback(this));
		expandLayout = findViewById(R.id.posted_expand);
		toggleButton = findViewById(R.id.posted_toggle);
		toggleButton.setTag(false);
		imageGrid = (GridView) findViewById(R.id.posted_images);
		refreshHandler = new RefreshHandler(this);

		findViewById(R.id.posted_back).setOnClickListener(new FinishClickListener(this));
		findViewById(R.id.posted_submit).setOnClickListener(new SubmitClickListener(this));
		findViewById(R.id.posted_record_delete).setOnClickListener(new DeleteRecordClickListener(this));
		findViewById(R.id.posted).setOnTouchListener(new PostDismissTouchListener(this));
		addressText.setOnClickListener(new PostAddressClickListener(this));
		toggleButton.setOnClickListener(new ToggleClickListener(this));
		nmButton = findViewById(R.id.posted_nm);
		nmButton.setOnClickListener(new PostToggleClickListener(this));
		((PostedEmojiInputLayout) expandLayout).setEmojiInputListener(new EmojiPickListener(this));
		((PostedEmojiInputLayout) expandLayout).setSendListener(new PostedEmojiInputLayout.SendListener() {
			public void send() {
				new PostSubmitListener(PostedActivity.this).onClick(expandLayout);
			}
		});
		imageGrid.setOnItemClickListener(new PostImageClickListener(this));
		pindaoText.setOnClickListener(new PostChannelClickListener(this));
		findViewById(R.id.posted_paint).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PaintBoardLayout board = new PaintBoardLayout(PostedActivity.this);
				board.setOnPaintListener(new PaintBoardCallback(PostedActivity.this));
				paintDialog = new Dialog(PostedActivity.this);
				paintDialog.setContentView(board);
				paintDialog.setOnKeyListener(new PostBackKeyListener(PostedActivity.this));
				paintDialog.show();
			}
		});
		pindaoListCache = new PindaoListCache(new HttpRequester(this), new UserStore(this), null, false,
				new CloudSyncCallback(this), null);
		pindaoListCache.loadPindaoList();
		pindaoListCache.scheduleNewList();

		imageAdapter = new PostedImageAdapter(this, imagePaths);
		imageGrid.setAdapter(imageAdapter);
		refreshImages();
		// Places near the device; the list also feeds the address picker (SessionState.photoList).
		new HttpRequest(this).request(R.string.place_search_url, new PostedAddressCallback(this, ""),
				"query", "", "lat", gpsLat, "lng", gpsLng);
	}

	@Override
	protected void onResume() {
		super.onResume();
		address = addressText.getText().toString();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (photoPopup != null && photoPopup.isShowing()) {
			photoPopup.dismiss();
			photoPopup = null;
		}
	}

	@Override
	protected void onDestroy() {
		if (SessionState.postedActivity == this) {
			SessionState.postedActivity = null;
		}
		super.onDestroy();
	}

	/** Puts the bracketed emoji text at the cursor of the content field. */
	public void insertEmoji(String emoji) {
		int start = Math.max(simpleEdit.getSelectionStart(), 0);
		simpleEdit.getText().insert(start, emoji);
	}

	/** Shows the chosen channel by its name in the synced channel list. */
	public void refresh() {
		int at = pindaoListCache.findPosition(pindaoId, "huashuo_pd");
		if (at >= 0) {
			pindaoText.setText(pindaoListCache.getPindaoList().get(at).title);
		}
	}

	/** Puts text (a drawing's image tag) at the cursor of the content field. */
	public void insertText(String text) {
		simpleEdit.getText().insert(Math.max(simpleEdit.getSelectionStart(), 0), text);
	}

	/** The chooser for adding photos: camera, one from the gallery, or several from the album. */
	public void initPhotoPopup() {
		View view = LayoutInflater.from(this).inflate(R.layout.app_posted_photo_choice, null);
		view.findViewById(R.id.posted_photo_take).setOnClickListener(new TakePhotoListener(this));
		view.findViewById(R.id.posted_photo_pick).setOnClickListener(new PickPhotoListener(this));
		view.findViewById(R.id.posted_photo_album).setOnClickListener(new OpenAddPhotosListener(this));
		view.findViewById(R.id.posted_photo_cancel).setOnClickListener(new DismissDialogListener(this));
		view.findViewById(R.id.posted_photo_cancel).setOnTouchListener(new PostDismissTouchListener(this));
		photoPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
	}

	/**
	 * Shows the chosen photos again, forgets the uploads of photos no longer chosen and starts
	 * uploading the new ones.
	 */
	public void refreshImages() {
		uploading.keySet().retainAll(selectedPhotos.keySet());
		imageIdMap.keySet().retainAll(selectedPhotos.keySet());
		imagePaths.clear();
		imagePaths.addAll(selectedPhotos.keySet());
		for (String path : imagePaths) {
			if (!uploading.containsKey(path)) {
				uploading.put(path, path);
				uploadImage(path);
			}
		}
		if (imagePaths.size() < 9) {
			imagePaths.add("add");
		}
		imageAdapter.setPaths(imagePaths);
		imageAdapter.notifyDataSetChanged();
	}

	/**
	 * Sends a reduced JPEG copy of the chosen photo (its turned copy, if any), made in a folder of
	 * its own that UploadResultCallback removes.
	 */
	void uploadImage(String path) {
		Bitmap bitmap = PhotoHelper.decodeSampledBitmap(selectedPhotos.get(path));
		if (bitmap == null) {
			uploading.remove(path);
			selectedPhotos.remove(path);
			Toast.makeText(this, "图片无法读取", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			File dir = new File(getCacheDir(), "upload_" + System.nanoTime());
			dir.mkdirs();
			File file = new File(dir, new File(path).getName());
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
			FileOutputStream out = new FileOutputStream(file);
			out.write(bytes.toByteArray());
			out.close();
			Map.Entry<String, String> entry = new java.util.AbstractMap.SimpleEntry<String, String>(path, path);
			new HttpRequest(this).request(R.string.comm_up_img_url, new UploadResultCallback(this, entry, file),
					"data", Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
		} catch (Exception e) {
			e.printStackTrace();
			uploading.remove(path);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		String path = null;
		if (requestCode == 1) {
			path = SessionState.cameraDir + "/" + cameraFileName;
		} else if (requestCode == 2 && data != null && data.getData() != null) {
			path = pathOf(data.getData());
		}
		if (path != null && selectedPhotos.size() < 9) {
			selectedPhotos.put(path, path);
			refreshImages();
		}
	}

	String pathOf(Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/** Sends the post: text, channel, address, the uploaded image ids and the recorded clip. */
	public void submit() {
		final String subject = subjectEdit.getText().toString().trim();
		final String simple = simpleEdit.getText().toString().trim();
		if (simple.length() == 0 && imageIdMap.isEmpty()) {
			Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
			return;
		}
		StringBuilder imgIds = new StringBuilder();
		for (String id : imageIdMap.values()) {
			imgIds.append(imgIds.length() > 0 ? "," : "").append(id);
		}
		String uid = new UserStore(this).getValue("ibg_udid");
		String place = addressText.getText().toString();
		progressDialog = ProgressDialog.show(this, null, "发送中...");
		new HttpRequest(this).request(R.string.posted_send_url, new PostResultCallback(this, uid, simple, subject, pindaoId), "uid", uid,
				"subject", subject, "simple", simple, "kind_id", pindaoId, "img_ids", imgIds.toString(),
				"address", "不显示位置".equals(place) ? "" : place, "gps_lat", gpsLat, "gps_lng", gpsLng,
				"audio_id", recordPath == null ? "" : recordPath, "audio_len", recordSize,
				"anonymous", toggleState ? 1 : 0);
	}
}
