package selnotia.fromzjtxpost.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvara.PhotoHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import selnotia.basic.UserStore;
import selnotia.fromzjtxpost.AddressItem;
import selnotia.fromzjtxpost.PostSession;
import selnotia.net.HttpRequest;
import selnotia.tourism.R;

/**
 * Writes a new post: subject, text, up to 9 photos (camera, album or picked; each uploaded as it
 * is added), the address, the channel and the anonymous flag.
 */
public class PostedNewActivity extends Activity {

	public Handler handler = new Handler();
	public EditText subjectEdit;
	public EditText simpleEdit;
	public GridView photoGrid;
	/** The photo paths shown, then "add" for the add cell. */
	public List<String> photoList = new ArrayList<String>();
	/** Uploaded photos: path to the server's image id. */
	Map<String, String> imgIdMap = new LinkedHashMap<String, String>();
	public PopupWindow photoPopup;
	public String photoFileName;
	public boolean uploading;
	public JSONObject retImgJson;
	public String lastImgId;
	public ResetUploadFlagRunnable uploadDoneRunnable;
	public TextView addressText;
	public List<AddressItem> addressList = new ArrayList<AddressItem>();
	public String pindaoId;
	public TextView pindaoText;
	public Button nmButton;
	public boolean nmSelected;
	public Button toggleButton;
	public View toggleLayout;
	public JSONObject postResultJson;
	public EmptyRunnable postDoneRunnable;
	public Map<String, Integer> labelMap = new HashMap<String, Integer>();
	public Map<String, Integer> pmMap = new HashMap<String, Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_posted_new);
		PostSession.postedNewActivity = this;
		subjectEdit = (EditText) findViewById(R.id.posted_new_subject);
		simpleEdit = (EditText) findViewById(R.id.posted_new_simple);
		photoGrid = (GridView) findViewById(R.id.posted_new_photos);
		photoGrid.setOnItemClickListener(new AddPhotoItemClickListener(this));
		addressText = (TextView) findViewById(R.id.posted_new_address);
		addressText.setOnClickListener(new OpenSelectAddressClickListener(this));
		pindaoText = (TextView) findViewById(R.id.posted_new_pindao);
		pindaoText.setOnClickListener(new OpenSelectPinDaoClickListener(this));
		pindaoId = getIntent().getStringExtra("kind_id");
		if (getIntent().getStringExtra("kind") != null) {
			pindaoText.setText(getIntent().getStringExtra("kind"));
		}
		if (pindaoId != null) {
			labelMap.put(pindaoId, getIntent().getIntExtra("label", 0));
			pmMap.put(pindaoId, getIntent().getIntExtra("pm", -1));
		}
		nmButton = (Button) findViewById(R.id.posted_new_nm);
		nmButton.setOnClickListener(new ToggleBackgroundClickListener(this));
		toggleButton = (Button) findViewById(R.id.posted_new_toggle);
		toggleButton.setTag(false);
		toggleLayout = findViewById(R.id.posted_new_more);
		toggleButton.setOnClickListener(new ToggleVisibilityClickListener(this));
		findViewById(R.id.posted_new_send).setOnClickListener(new ActionClickListener(this));
		findViewById(R.id.posted_new_cancel).setOnClickListener(new ResetClickListener(this));
		uploadDoneRunnable = new ResetUploadFlagRunnable(this);
		postDoneRunnable = new EmptyRunnable(this);
		refreshPosted();
		new HttpRequest(this).request(R.string.place_search_url, new AddressResultHandler(this, "postedNew"),
				"query", "", "lat", 0, "lng", 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshPosted();
	}

	@Override
	protected void onDestroy() {
		if (PostSession.postedNewActivity == this) {
			PostSession.postedNewActivity = null;
		}
		super.onDestroy();
	}

	/** Forgets the shown photos and their uploads. */
	public void clearPosted() {
		photoList.clear();
		imgIdMap.clear();
	}

	/** Shows the chosen photos (PostSession.orderedParams) with the add cell and uploads the new ones. */
	public void refreshPosted() {
		photoList.clear();
		if (PostSession.orderedParams != null) {
			photoList.addAll(PostSession.orderedParams.keySet());
		}
		imgIdMap.keySet().retainAll(photoList);
		List<String> cells = new ArrayList<String>();
		for (String path : photoList) {
			cells.add(path.substring(path.lastIndexOf('/') + 1));
		}
		photoList.add("add");
		cells.add("+");
		photoGrid.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cells));
		uploadNextImage();
	}

	/** Camera, album, a picked image or cancel, at the bottom. */
	public void preparePhotoPopup() {
		View view = getLayoutInflater().inflate(R.layout.app_posted_new_photo_popup, null);
		view.findViewById(R.id.posted_new_take).setOnClickListener(new TakePhotoClickListener(this));
		view.findViewById(R.id.posted_new_pick).setOnClickListener(new PickImageClickListener(this));
		view.findViewById(R.id.posted_new_popup_cancel).setOnClickListener(new DismissPopupClickListener(this));
		view.findViewById(R.id.posted_new_album).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new DismissPopupClickListener(PostedNewActivity.this).onClick(v);
				Intent intent = new Intent(PostedNewActivity.this, AddPhotosNewActivity.class);
				intent.putExtra("from", "postedNewActivity");
				startActivity(intent);
			}
		});
		view.setOnTouchListener(new DismissPopupTouchListener(this));
		photoPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		String path = null;
		if (requestCode == 1 && photoFileName != null) {
			path = PostSession.cameraDir + "/" + photoFileName;
		} else if (requestCode == 2 && data != null && data.getData() != null) {
			Uri uri = data.getData();
			path = uri.getPath();
		}
		if (path == null) {
			return;
		}
		if (PostSession.orderedParams == null) {
			PostSession.orderedParams = new LinkedHashMap<String, String>();
		}
		PostSession.orderedParams.put(path, path);
		refreshPosted();
	}

	/** Keeps the last reply's image id, then uploads the first shown photo without one. */
	public void uploadNextImage() {
		if (uploading) {
			return;
		}
		if (lastImgId != null && retImgJson != null && retImgJson.optBoolean("ret")) {
			imgIdMap.put(lastImgId, retImgJson.optString("img_id"));
		}
		lastImgId = null;
		retImgJson = null;
		for (String path : photoList) {
			if ("add".equals(path) || imgIdMap.containsKey(path)) {
				continue;
			}
			Bitmap bitmap = PhotoHelper.decodeSampledBitmap(path);
			if (bitmap == null) {
				continue;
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
				uploading = true;
				new HttpRequest(this).request(R.string.comm_up_img_url, new UploadSuccessCallback(this, path, file),
						"data", Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** Text or a photo, and a channel, are needed. */
	public boolean verifyInput() {
		if (simpleEdit.getText().toString().trim().length() == 0 && photoList.size() <= 1) {
			Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (pindaoId == null || pindaoId.length() == 0) {
			Toast.makeText(this, "请选择频道再发帖", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/** Sends once every photo is uploaded. */
	public void performAction() {
		if (!verifyInput()) {
			return;
		}
		if (photoList.size() - 1 != imgIdMap.size()) {
			Toast.makeText(this, "正在上传图片...", Toast.LENGTH_SHORT).show();
			return;
		}
		submitPost();
	}

	public void submitPost() {
		String uid = new UserStore(this).getValue("ibg_udid");
		String simple = simpleEdit.getText().toString().trim();
		String subject = subjectEdit.getText().toString().trim();
		StringBuilder ids = new StringBuilder();
		for (String id : imgIdMap.values()) {
			ids.append(ids.length() > 0 ? "," : "").append(id);
		}
		String place = addressText.getText().toString();
		new HttpRequest(this).request(R.string.posted_send_url, new PostResultCallback(this, uid, simple, subject, pindaoId),
				"uid", uid, "subject", subject, "simple", simple, "kind_id", pindaoId, "img_ids", ids.toString(),
				"address", "不显示位置".equals(place) ? "" : place, "anonymous", nmSelected ? 1 : 0);
	}
}
