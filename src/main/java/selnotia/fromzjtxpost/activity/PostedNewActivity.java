/*
 * Composes a new post with photos, a voice clip, a drawing, an address, a channel and an anonymous
 * flag. The chosen photo paths live in PostSession.orderedParams. refreshPosted runs on create, on
 * each resume and after each added photo: it rebuilds photoList from those paths with a trailing
 * "add" cell, drops the upload results of removed paths, and calls uploadNextImage, which uploads
 * one photo at a time and stores each returned image id in imgIdMap. The channel popup lists the
 * user's stored channels, filtered in refresh, with views touched through handler.post. Sending
 * goes through verifyInput, then performAction, which waits until each photo has an id, then
 * submitPost, which asks for a login first when the user is signed out.
 */
package selnotia.fromzjtxpost.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvara.PhotoHelper;
import com.cyvara.PostedEmojiInputLayout;
import com.net.android.widget.PaintBoardLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import selnotia.basic.UserStore;
import selnotia.fromzjtxpost.AddressItem;
import selnotia.fromzjtxpost.AudioRecordLayout;
import selnotia.fromzjtxpost.PostSession;
import selnotia.image.ImageLoader;
import selnotia.net.HttpRequest;
import selnotia.pindao.PindaoChannel;
import selnotia.pindao.PindaoInfoParser;
import selnotia.pindao.PindaoListCache;
import selnotia.pindao.PindaoTjPdUtil;
import selnotia.tourism.R;
import selnotia.util.DisplayUtil;
import selnotia.widget.AudioPlayLayout;

/**
 * Writes a new post: subject, text, up to 9 photos (camera, album or picked; each uploaded as it
 * is added), a voice clip, emoji, a drawing, the address, the channel (also from the user's stored
 * channels, in a popup) and the anonymous flag.
 */
public class PostedNewActivity extends Activity implements PindaoListCache.ItemListener {

	/** The bar above the form: its tip and the handler that shows it. */
	public class TopBar {
		/**
		 * Field initializers run in order and handler is declared above topBar, so this copy is
		 * never null.
		 */
		public final Handler handler = PostedNewActivity.this.handler;
		TextView tipView;
	}

	/** The photo uploads: the image ids had so far. */
	public class ImageUploader {
		/**
		 * A live view of imgIdMap's values. clearPosted empties the same map rather than replacing
		 * it, so this view stays current.
		 */
		public final java.util.Collection<String> uploadedList = imgIdMap.values();
	}

	/** Asks for the count of new recommended channels. */
	public class PinDaoLoaderStarter {
		final PostedNewActivity activity = PostedNewActivity.this;
	}

	/** The user's stored channels in the popup. */
	public class PostedPinDaoAdapter extends BaseAdapter {
		public class PostedPinDaoViewHolder {
			TextView titleView;
		}

		final List<PindaoChannel> list;

		/**
		 * The activity argument is not kept; only the list is stored.
		 */
		public PostedPinDaoAdapter(PostedNewActivity activity, List<PindaoChannel> list) {
			this.list = list;
		}

		public int getCount() {
			return list == null ? 0 : list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			PostedPinDaoViewHolder holder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
				holder = new PostedPinDaoViewHolder();
				holder.titleView = (TextView) convertView;
				convertView.setTag(holder);
			} else {
				holder = (PostedPinDaoViewHolder) convertView.getTag();
			}
			PindaoChannel c = list.get(position);
			// A channel with news shows its count, e.g. a title with 3 new items shows the title
			// followed by "(3)".
			holder.titleView.setText(c.newCount > 0 ? c.title + " (" + c.newCount + ")" : c.title);
			return convertView;
		}
	}

	public Handler handler = new Handler();
	public EditText subjectEdit;
	public EditText simpleEdit;
	public GridView photoGrid;
	/** The photo paths shown, then "add" for the add cell. */
	public List<String> photoList = new ArrayList<String>();
	/** Uploaded photos: path to the server's image id. */
	Map<String, String> imgIdMap = new LinkedHashMap<String, String>();
	public PopupWindow photoPopup;
	/**
	 * Name of the camera file under cameraDir. When it is null, a result with request code 1 is
	 * taken as the login's answer.
	 */
	public String photoFileName;
	/**
	 * True while a photo upload is in flight; uploadNextImage returns at once while it is set.
	 */
	public boolean uploading;
	/**
	 * The last upload's reply and the path it belongs to; the next uploadNextImage stores them in
	 * imgIdMap, then clears both.
	 */
	public JSONObject retImgJson;
	public String lastImgId;
	public ResetUploadFlagRunnable uploadDoneRunnable;
	public TextView addressText;
	public List<AddressItem> addressList = new ArrayList<AddressItem>();
	public String pindaoId;
	public TextView pindaoText;
	public Button nmButton;
	/**
	 * Sent as anonymous 1 when true, 0 otherwise.
	 */
	public boolean nmSelected;
	public Button toggleButton;
	public View toggleLayout;
	public JSONObject postResultJson;
	public EmptyRunnable postDoneRunnable;
	/**
	 * Keyed by channel id; the launching channel is seeded from the intent with 0 for label and -1
	 * for pm when those extras are absent.
	 */
	public Map<String, Integer> labelMap = new HashMap<String, Integer>();
	public Map<String, Integer> pmMap = new HashMap<String, Integer>();
	public UserStore appConfig;
	public ImageLoader imageLoader;
	public PindaoInfoParser pindaoInfoParser;
	public PindaoListCache pindaoListCache;
	public PindaoListCache.LoadCallback pindaoLoadCallback = new PinDaoLoadedListener(this);
	public ArrayList<PindaoChannel> pindaoList;
	public List<PindaoChannel> pindaoChannels = new ArrayList<PindaoChannel>();
	public ListView pindaoListView;
	public PopupWindow pindaoPopup;
	public TopBar topBar = new TopBar();
	public PindaoTjPdUtil pindaoTjPdUtil;
	public PindaoTjPdUtil.PindaoTjCountListener pindaoCountListener = new PinDaoCountCallback(this);
	public AudioRecordLayout audioRecordLayout;
	public String filePrefix;
	public long recordSeconds;
	/** The uploaded clip: its audio id, type and length (ms). */
	public String recordPath;
	public String recordType;
	public long recordLength;
	public View recordView;
	public AudioPlayLayout audioPlayer;
	/** The drawing board. */
	public Dialog dialogHelper;
	public ImageUploader imageUploader = new ImageUploader();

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
		// May be null; verifyInput then refuses to send until a channel is picked.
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
		// The tag holds a Boolean state, false at start.
		toggleButton.setTag(false);
		toggleLayout = findViewById(R.id.posted_new_more);
		toggleButton.setOnClickListener(new ToggleVisibilityClickListener(this));
		findViewById(R.id.posted_new_send).setOnClickListener(new ActionClickListener(this));
		findViewById(R.id.posted_new_cancel).setOnClickListener(new ResetClickListener(this));
		uploadDoneRunnable = new ResetUploadFlagRunnable(this);
		postDoneRunnable = new EmptyRunnable(this);
		appConfig = new UserStore(this);
		// The stored ibg_udid serves as the file prefix.
		filePrefix = appConfig.getValue("ibg_udid");
		audioRecordLayout = (AudioRecordLayout) findViewById(R.id.posted_new_record);
		audioRecordLayout.setRecordListener(new AudioRecordCallback(this));
		recordView = findViewById(R.id.posted_new_record_view);
		audioPlayer = (AudioPlayLayout) findViewById(R.id.posted_new_audio);
		findViewById(R.id.posted_new_record_delete).setOnClickListener(new DeleteRecordClickListener(this));
		PostedEmojiInputLayout emoji = (PostedEmojiInputLayout) findViewById(R.id.posted_new_emoji);
		emoji.setEmojiInputListener(new PostedEmojiCallback(this));
		// The emoji panel's send key runs the same check as the listener on the text field.
		emoji.setSendListener(new PostedEmojiInputLayout.SendListener() {
			public void send() {
				new UploadCheckClickListener(PostedNewActivity.this).onClick(simpleEdit);
			}
		});
		// Each tap builds a new board and dialog and replaces dialogHelper.
		findViewById(R.id.posted_new_paint).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PaintBoardLayout board = new PaintBoardLayout(PostedNewActivity.this);
				board.setOnPaintListener(new PaintBoardCallback(PostedNewActivity.this));
				dialogHelper = new Dialog(PostedNewActivity.this);
				dialogHelper.setContentView(board);
				dialogHelper.setOnKeyListener(new BackKeyListener(PostedNewActivity.this));
				dialogHelper.show();
			}
		});
		topBar.tipView = (TextView) findViewById(R.id.posted_new_tip);
		pindaoListView = new ListView(this);
		pindaoListView.setOnItemClickListener(new PinDaoItemClickListener(this));
		pindaoPopup = new PopupWindow(pindaoListView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		topBar.tipView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				topBar.tipView.setVisibility(View.GONE);
				pindaoPopup.showAsDropDown(pindaoText);
			}
		});
		int w = DisplayUtil.dip2px(this, 48);
		imageLoader = new ImageLoader(this, w, w);
		// Posted, so it runs after onCreate has returned.
		handler.post(new AsyncLoadRunnable(this));
		new CreatePinDaoLoaderRunnable(new PinDaoLoaderStarter()).run();
		// Shows the grid right away and starts uploads for any photos already chosen.
		refreshPosted();
		// Place search with an empty query at 0, 0; the callback is tagged "postedNew".
		new HttpRequest(this).request(R.string.place_search_url, new AddressResultHandler(this, "postedNew"),
				"query", "", "lat", 0, "lng", 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning from the album screen may have changed orderedParams, so the grid and the
		// uploads are refreshed.
		refreshPosted();
	}

	@Override
	protected void onDestroy() {
		if (PostSession.postedNewActivity == this) {
			PostSession.postedNewActivity = null;
		}
		super.onDestroy();
	}

	/** Reads the user's stored channels. */
	public void prepareLoad() {
		new PinDaoInitTask(this).run();
	}

	/** Lists the stored channels for the popup (from any thread). */
	public void refresh() {
		// A new list each time; with a null stored list the loop walks this empty list, so the
		// popup ends up empty.
		pindaoChannels = new ArrayList<PindaoChannel>();
		for (PindaoChannel c : pindaoList == null ? pindaoChannels : pindaoList) {
			if (pindaoInfoParser.isNotCommFunc(c)) {
				pindaoChannels.add(c);
			}
		}
		// Posted, so refresh may be called from a worker thread.
		handler.post(new SetAdapterRunnable2(this));
	}

	public void onPindaoListLoaded() {
		pindaoList = pindaoListCache.getPindaoList();
		refresh();
	}

	public void onItemUpdated(PindaoChannel item) {
		handler.post(new NotifyAdapterRunnable2(this));
	}

	public void showTip(String tip) {
		topBar.tipView.setText(tip);
		topBar.tipView.setVisibility(View.VISIBLE);
	}

	/** Puts text at the cursor of the post's text. */
	public void insertText(String text) {
		// getSelectionStart is -1 when the field has no cursor; clamping to 0 inserts at the start
		// instead of failing.
		simpleEdit.getText().insert(Math.max(simpleEdit.getSelectionStart(), 0), text);
	}

	public void insertEmoji(String emoji) {
		insertText(emoji);
	}

	/** Forgets the shown photos and their uploads. */
	public void clearPosted() {
		photoList.clear();
		// orderedParams is untouched, so the next refreshPosted rebuilds photoList from it.
		imgIdMap.clear();
	}

	/** Shows the chosen photos (PostSession.orderedParams) with the add cell and uploads the new ones. */
	public void refreshPosted() {
		photoList.clear();
		if (PostSession.orderedParams != null) {
			photoList.addAll(PostSession.orderedParams.keySet());
		}
		// Ids of paths no longer chosen are dropped: with ids for a and b and only a still chosen,
		// only a's id stays.
		imgIdMap.keySet().retainAll(photoList);
		List<String> cells = new ArrayList<String>();
		for (String path : photoList) {
			cells.add(path.substring(path.lastIndexOf('/') + 1));
		}
		// "add" is always last, so photoList.size() - 1 is the number of photos.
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
				// The "from" extra tells the album screen that this screen opened it.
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
		// Cancelled or failed results are ignored, including a cancelled login.
		if (resultCode != RESULT_OK) {
			return;
		}
		String path = null;
		// submitPost clears photoFileName before asking for a login, so request code 1 with no
		// camera file means the login succeeded.
		if (requestCode == 1 && photoFileName == null) {
			// The login answered (submitPost asked for it): the post goes now.
			performAction();
			return;
		}
		if (requestCode == 1) {
			path = PostSession.cameraDir + "/" + photoFileName;
		} else if (requestCode == 2 && data != null && data.getData() != null) {
			Uri uri = data.getData();
			path = uri.getPath();
			// Only a file: URI gives a usable path; any other scheme is copied into the cache
			// under a name made unique by nanoTime.
			if (!"file".equals(uri.getScheme())) {
				// A content URI's path is no file: the picked image is copied into the cache.
				File file = new File(getCacheDir(), "pick_" + System.nanoTime() + ".jpg");
				try (InputStream in = getContentResolver().openInputStream(uri); FileOutputStream out = new FileOutputStream(file)) {
					byte[] b = new byte[8192];
					// Copies until read returns -1 (or 0).
					for (int n; (n = in.read(b)) > 0;)
						out.write(b, 0, n);
					path = file.getPath();
				} catch (Exception e) {
					// Any failure to open or copy leaves path null, and nothing is added.
					path = null;
				}
			}
		}
		if (path == null) {
			return;
		}
		if (PostSession.orderedParams == null) {
			PostSession.orderedParams = new LinkedHashMap<String, String>();
		}
		// A path is keyed to itself, so choosing the same path twice does not add a second cell.
		PostSession.orderedParams.put(path, path);
		refreshPosted();
	}

	/** Keeps the last reply's image id, then uploads the first shown photo without one. */
	public void uploadNextImage() {
		if (uploading) {
			return;
		}
		// Stores the finished upload's id under its path only if the reply's ret is true.
		if (lastImgId != null && retImgJson != null && retImgJson.optBoolean("ret")) {
			imgIdMap.put(lastImgId, retImgJson.optString("img_id"));
		}
		// Cleared so that the same reply is not stored twice.
		lastImgId = null;
		retImgJson = null;
		for (String path : photoList) {
			// Skips the add cell and paths that already have an id.
			if ("add".equals(path) || imgIdMap.containsKey(path)) {
				continue;
			}
			Bitmap bitmap = PhotoHelper.decodeSampledBitmap(path);
			// An unreadable photo is dropped from the session; refreshPosted rebuilds the grid and
			// calls this method again.
			if (bitmap == null) {
				PostSession.orderedParams.remove(path);
				Toast.makeText(this, "图片无法读取", Toast.LENGTH_SHORT).show();
				refreshPosted();
				return;
			}
			try {
				// Each upload gets its own cache directory; the compressed JPEG written there goes
				// to the callback, while the same bytes are sent Base64 as "data".
				File dir = new File(getCacheDir(), "upload_" + System.nanoTime());
				dir.mkdirs();
				File file = new File(dir, new File(path).getName());
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
				FileOutputStream out = new FileOutputStream(file);
				out.write(bytes.toByteArray());
				out.close();
				// Set before the request so a second call cannot start another upload.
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
		// A size of 1 or less means only the add cell, so empty text with no photos is refused.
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
		// Sends only when each photo has an id: 3 photos and 2 ids show the uploading toast and
		// return.
		if (photoList.size() - 1 != imgIdMap.size()) {
			Toast.makeText(this, "正在上传图片...", Toast.LENGTH_SHORT).show();
			return;
		}
		submitPost();
	}

	/** Signed out, asks to log in first (request code 1, with no camera file pending). */
	public void submitPost() {
		if (!appConfig.isLogin()) {
			// Cleared so that the login's result, with request code 1, is not taken for a camera
			// shot.
			photoFileName = null;
			new LoginClickListener(this).onClick(null);
			return;
		}
		String uid = new UserStore(this).getValue("ibg_udid");
		String simple = simpleEdit.getText().toString().trim();
		String subject = subjectEdit.getText().toString().trim();
		StringBuilder ids = new StringBuilder();
		// Ids are joined in the map's insertion order, i.e. the order the uploads finished.
		for (String id : imgIdMap.values()) {
			ids.append(ids.length() > 0 ? "," : "").append(id);
		}
		// The fixed no-location label is sent as an empty address; recordPath is sent as the audio
		// id.
		String place = addressText.getText().toString();
		new HttpRequest(this).request(R.string.posted_send_url, new PostResultCallback(this, uid, simple, subject, pindaoId),
				"uid", uid, "subject", subject, "simple", simple, "kind_id", pindaoId, "img_ids", ids.toString(),
				"address", "不显示位置".equals(place) ? "" : place, "anonymous", nmSelected ? 1 : 0,
				"audio_id", recordPath == null ? "" : recordPath, "audio_len", recordLength,
				"audio_type", recordType == null ? "" : recordType);
	}
}
