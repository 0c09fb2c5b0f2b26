/*
 * Keeps one user's channel list in memory, in step with local storage and the network. Local edits
 * written by saveLocalList stamp a positive steady state in PindaoSettings, which marks the list
 * as not yet uploaded. backupToNetwork uploads it through SaveListCallback and SaveResultHandler,
 * which reset the stamp to 0. fetchNetworkList downloads the server copy through ListFetchCallback
 * and ListFetchHandler, and the loading and saving flags keep one request of each kind in flight.
 * Icons come from the ImageLoader, and ItemBitmapCallback and ImageReloadTask report changed icons
 * to the ItemListener.
 */
package selnotia.pindao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.widget.Toast;

import selnotia.net.HttpRequest;
import selnotia.image.BitmapCallback;
import selnotia.image.BitmapDrawableWrapper;
import selnotia.image.ImageLoader;
import selnotia.net.HttpRequester;
import selnotia.storage.InfoDbHelper;
import selnotia.tourism.R;
import selnotia.util.Logger;
import selnotia.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PindaoListCache {
	public static String LOG_TAG = "PindaoInfoCacher-TAG";
	
	public static String CACHE_PREF_NAME = "pindao_cache";
	
	public static String LIST_KEY_PREFIX = "pindao_list_";
	
	/**
	 * Builds list JSON and supplies item images and comm-function drawables.
	 */
	PindaoInfoParser pindaoStore = null;
	
	/**
	 * Holds the per-user version, steady-state stamp and inited flag.
	 */
	PindaoSettings settingsStore = null;
	
	Context context = null;
	
	ImageLoader imageLoader = null;
	
	InfoDbHelper appPrefs = null;
	String udid = null;
	
	ArrayList<PindaoChannel> pindaoList = null;
	
	int retryCount = 0;
	
	/**
	 * Fewest channels removeItem will leave; it is 2 until a constructor reads the resource value.
	 */
	int minSize = 2;
	
	/**
	 * Gates loadListImages for non-comm items; loadMissingImages ignores it.
	 */
	boolean loadImages = true;
	
	HttpRequester netClient = null;
	
	LoadCallback listener = null;
	
	ItemListener itemListener = null;
	
	/**
	 * When false, every toast in this class and in ListFetchHandler is skipped.
	 */
	boolean showToast = true;
	
	/**
	 * Runs the delayed NewListLoader and the posted save results; the requester constructor leaves
	 * it null until scheduleNewList or SaveListCallback takes the requester's handler.
	 */
	Handler handler = null;
	
	/**
	 * Used when no callback is given; it only stores the list it is handed.
	 */
	LoadCallback defaultCallback = new DefaultLoadCallback(this);
	
	
	/**
	 * Creates its own storage when none is given, and loads the list during construction, so
	 * toasts and a network fetch may start from here.
	 */
	public PindaoListCache(Context context,
			               InfoDbHelper storage,
			               ImageLoader loader,
			               boolean bLoadImg,
			               LoadCallback callback,
			               ItemListener itemListener) {
		this.context = context;
		this.loadImages = bLoadImg;
		
		if (storage == null) {
			appPrefs = new InfoDbHelper(context);
		} else {
			appPrefs = storage;
		}
		
		netClient = new HttpRequester(appPrefs);
		handler = netClient.handler;
		udid = appPrefs.getSystemInfoValue("ibg_udid");
		
		if (callback == null) {
			listener = defaultCallback;
		} else {
			listener = callback;
		}
		
		pindaoStore = new PindaoInfoParser(context);
		settingsStore = new PindaoSettings(context);
		
		imageLoader = loader;
		
		setItemListener(itemListener);
		
		// This must come after the stores and the image loader are set, because loading parses
		// items and loads their images through them.
		pindaoList = loadPindaoList();
		
		minSize = context.getResources().getInteger(R.integer.pindao_list_min_size);
	}
	
	
	/**
	 * Takes the context and storage from the requester's database helper and does not load the
	 * list, so pindaoList stays null until loadPindaoList or setPindaoList is called.
	 */
	public PindaoListCache(HttpRequester requester,
            InfoDbHelper storage,
            ImageLoader loader,
            boolean bLoadImg,
            LoadCallback callback,
            ItemListener itemListener) {
			this.context = requester.getDbHelper().getContext();
			this.loadImages = bLoadImg;
			
			appPrefs = requester.getDbHelper();
			netClient = requester;
			
			udid = appPrefs.getSystemInfoValue("ibg_udid");
			
			if (callback == null) {
				listener = defaultCallback;
			} else {
				listener = callback;
			}
			
			pindaoStore = new PindaoInfoParser(context);
			settingsStore = new PindaoSettings(context);
			
			imageLoader = loader;
			
			setItemListener(itemListener);
			
			minSize = context.getResources().getInteger(R.integer.pindao_list_min_size);
	}
	
	/** The same, its delayed fetches posted on the given handler. */
	public PindaoListCache(Handler handler, InfoDbHelper storage, ImageLoader loader, boolean bLoadImg,
			LoadCallback callback, ItemListener itemListener) {
		this(new HttpRequester(storage), storage, loader, bLoadImg, callback, itemListener);
		// Set after delegating, so the given handler runs scheduleNewList's task and the save
		// results; fetch results still go to the requester's handler.
		this.handler = handler;
	}

	public synchronized void setPindaoList(ArrayList<PindaoChannel> list) {
		pindaoList = list;
	}

	/** Saves the list and tells the load callback. */
	public void notifyDataChanged() {
		saveLocalList();
		// Notifies even when the save fails; listener is never null, because both constructors
		// substitute defaultCallback.
		listener.onLoaded(pindaoList);
	}

	public void setItemListener(ItemListener itemListener) {
		this.itemListener = itemListener;
	}
	
	public ArrayList<PindaoChannel> getPindaoList() {
		return pindaoList;
	}
	
	public PindaoSettings getSettings() {
		return settingsStore;
	}
	
	/**
	 * A null list keeps the current one and only saves it; either way the result comes from
	 * saveLocalList, which also stamps the list as awaiting upload.
	 */
	public synchronized boolean onLoaded(ArrayList<PindaoChannel> list) {
		Logger.log(LOG_TAG, "into invalidPindaoList!");
		
		if (list == null) {
			return saveLocalList();
		}
		
		pindaoList = list;
		
		return saveLocalList();
	}
	
	/**
	 * Falls back to the requester's handler, then runs NewListLoader after 5000 ms.
	 */
	public void scheduleNewList() {
		Logger.log(LOG_TAG, "into getNewPindaoList");
		
		if (handler == null) {
			handler = netClient.handler;
		}
		
		handler.postDelayed(new NewListLoader(this), 5000);
	}
	
	// whether the current user's list has a recorded steady state
	public boolean hasLocalCache() {
		// An invalid id (null or "0") also gives true, since getSteadyState returns 1 for it.
		String udid = appPrefs.getSystemInfoValue("ibg_udid");
		if (settingsStore.getSteadyState(udid) > 0) {
			return true;
		}
		
		return false;
	}
	
	public void setShowToast(boolean bShow) {
		showToast = bShow;
	}
	
	/**
	 * Load pindao list from sd-card, falling back to the initial list or a network sync
	 * **/
	public synchronized ArrayList<PindaoChannel> loadPindaoList() {
		String udid = appPrefs.getSystemInfoValue("ibg_udid");
		
		JSONObject json = null;
		int ver = 0;
		
		Logger.log(LOG_TAG, "udid:" + udid);
		
		// A positive steady state means the temp list holds edits not yet uploaded, so it wins
		// over the versioned copy; an invalid id also lands here because its state reads as 1.
		if (settingsStore.getSteadyState(udid) > 0) {
			json = PindaoInfoReader.loadTmpList(context, udid);
		} else {
			// Otherwise the copy saved with the last server version is read, using version 0 if
			// none was recorded.
			ver = settingsStore.getVer(udid);
			json = PindaoInfoReader.loadPindaoList(appPrefs,
		                                       appPrefs.getSystemInfoValue("ibg_udid"),
		                                       ver);
		}
		
		Logger.log(LOG_TAG, "pindao-json:" + json);
				
		ArrayList<PindaoChannel> defaultItems = settingsStore.getInitPindaoList();
		
		if (json == null) {
			// Nothing on disk after an earlier run: start from the defaults and, for a valid id,
			// ask the server with version 0, so ListFetchHandler uploads or reinitialises if the
			// server has no list.
			if (settingsStore.hasBeenInited()) {
				Logger.log(LOG_TAG, "load pindaolist from network!");
				
				pindaoList = settingsStore.getInitPindaoList();
											
				if (StringUtil.isValid(udid)) {
					if (showToast) {
						Toast.makeText(context, "云同步频道列表...", Toast.LENGTH_SHORT).show();	
					}				
					
					fetchNetworkList(0);
				} else {
					// With no valid id, the defaults are only saved locally.
					onLoaded(null);					
				}				
			} else {
				// First run: the initial list is written and the inited flag is set.
				saveInitData(udid);
			}			
		} else {
			// A list on disk shows an earlier run, so the flag is set to match.
			if (!settingsStore.hasBeenInited()) {
				boolean bRet = settingsStore.markInited(true);
				Logger.log(LOG_TAG, "json not null, and force init! bRet:" + bRet);
				
			}
			
			Logger.log(LOG_TAG, "load pindaoInfo from sd-card!");
			
			// load from sd-card directly
			parseJsonList(json);
		}
		
		// Needed after every branch, because the default-list branch fills pindaoList without
		// loading images; items that already have a live icon are skipped.
		loadListImages(pindaoList);
		
		removeDuplicates();
		
		return pindaoList;
	}
	
	/**
	 * Replaces the list with the defaults, saves it as the temp list and stamps the steady state,
	 * so a later backupToNetwork uploads it; if the write fails, the inited flag is not set here.
	 */
	void saveInitData(String udid) {
		Logger.log(LOG_TAG, "save init data to sd-card!");
		
		if (StringUtil.isValid(udid)) {
			if (showToast) {
				Toast.makeText(context, "初始化频道列表..", Toast.LENGTH_SHORT).show();
			}			
		}
		
		pindaoList = settingsStore.getInitPindaoList();
		loadMissingImages();
		
		JSONObject json = pindaoStore.buildListJson(udid, pindaoList);
		
		boolean bRet = PindaoInfoReader.saveTmpList(context, udid, json.toString());
		if (bRet) {
			// Retried once, since a commit can fail.
			bRet = settingsStore.markInited(true);
			if (!bRet) {
				bRet = settingsStore.markInited(true);
			}
			
			settingsStore.recordSteadyState(udid);
		} else {
			if (udid != null ) {
				if (showToast) {
					Toast.makeText(context, "保存初始化频道列表失败，SD卡已满或者未挂载", Toast.LENGTH_LONG).show();	
				}
				
			}			
		}
		
	}
	
	/**
	 * load Bitmap or drawable of channel item
	 * 
	 * **/
	protected void loadMissingImages() {
		if (pindaoList != null) {
			for (int i = 0; i < pindaoList.size(); ++i) {
				PindaoChannel item = pindaoList.get(i);
				
				boolean isRecycled = false;
				
				if (item.icon != null && imageLoader != null) {
					// The icon must be a BitmapDrawable here; a recycled bitmap is treated like a
					// missing one so it gets reloaded.
					if (((BitmapDrawable)item.icon).getBitmap() != null) {
						if (((BitmapDrawable)item.icon).getBitmap().isRecycled()) {
							isRecycled = true;
						}
					}
				}
				
				if (isRecycled) {
					Logger.log(LOG_TAG, i + "-isRecycled:" + isRecycled);
				}
				
				// Unlike loadListImages, this ignores the loadImages flag and the isNotCommFunc
				// check. Comm-kind items get a built-in drawable keyed by id; other items wrap the
				// loader's bitmap with an ImageReloadTask, and ItemBitmapCallback swaps in the
				// bitmap it is handed.
				if ( (item.icon == null && imageLoader != null) || isRecycled) { 
				        item.icon = !PindaoInfoParser.isCommKind(item.kind) ?
					                new BitmapDrawableWrapper(imageLoader.loadBitmap(item.imgId, new ItemBitmapCallback(item)),
						                                      new ImageReloadTask(item))
						                                      
					                   :pindaoStore.getFuncDrawable(item.id);
						
				}
			}
		}
	}
	
	/**
	 * remove null items and items with the same kind, title and id
	 * **/
	protected void removeDuplicates() {
		if (pindaoList == null) return;
		
		HashMap<String, String> items = new HashMap<String, String>();
		
		for (int i = 0; i < pindaoList.size(); ++i) {
			PindaoChannel v = pindaoList.get(i);
			if (v == null) {
				pindaoList.remove(i);
				// Step back so the item that shifted into slot i is checked too.
				--i;
				continue;
			}
			
			// The first item with a given kind:title:id key is kept; for example [A, null, B, A]
			// becomes [A, B].
			if (items.get(v.kind + ":" + v.title + ":" + v.id) != null) {
				pindaoList.remove(i);
				--i;
				continue;				
			} 
			
			// record item name
			items.put(v.kind + ":" + v.title + ":" + v.id, "");			
		}
	}
	
	
	/**
	 * backup current pindao list to network
	 * **/
    protected String currentUdid = null;
    /**
     * True while an upload is in flight; SaveResultHandler clears it.
     */
    protected boolean saving = false;
    /**
     * Steady-state stamp taken when the upload began, compared afterwards to detect edits made in
     * the meantime.
     */
    protected long lastState = 0;
	/**
	 * Uploads only when the id is valid and the steady state is positive, meaning there are local
	 * edits not yet uploaded.
	 */
	public void backupToNetwork() {
		currentUdid = appPrefs.getSystemInfoValue("ibg_udid");
		if (currentUdid == null || currentUdid.equals("0")) return;
		
		long state = settingsStore.getSteadyState(currentUdid);
		if (state <= 0) return;
		
		// if saving, then return
		if (saving) return;
		saving = true;
		lastState = state;
		
		// remove duplicate entries
		removeDuplicates();
		
		JSONObject json = pindaoStore.buildListJson(currentUdid, pindaoList);
		// Kept so SaveResultHandler stores exactly the text that was uploaded, even if the list
		// changes before the reply arrives.
		savedJsonText = json.toString();
		
		new HttpRequest(appPrefs)
		.send(R.string.pindao_save_user_pindaolist_url,
		   new SaveListCallback(this),
		   new Object[]{"uid", currentUdid,
		   "list", json != null ? json.toString() : null});				
		
	}
	
    /**
     * Reply of the last upload, read by SaveResultHandler.
     */
    JSONObject savedJson = null;
    
	// current saved json text
	protected String savedJsonText = null;
	
	/**
	 * One shared runnable, posted by SaveListCallback after each upload reply.
	 */
	final Runnable onListSaved = new SaveResultHandler(this);
	
	
	/**
	 * save current pindao list onto sd-card
	 * **/
	public synchronized boolean saveLocalList() {
		if (pindaoList == null) {
			Logger.log(LOG_TAG, "pindaoList is null!");
			return false;
		}
		
		removeDuplicates();
		
		// The id is read at call time rather than taken from the udid field, so the file and the
		// stamp follow whichever id is current.
		String udid = appPrefs.getSystemInfoValue("ibg_udid");
		JSONObject json = pindaoStore.buildListJson(udid, pindaoList);
		
		if (json == null) {
			Logger.log(LOG_TAG, "json is null! pindaoList:" + pindaoList);
			return false;
		}
		
		boolean bRet = PindaoInfoReader.saveTmpList(context, udid, json.toString());
		if (bRet) {
			bRet = settingsStore.recordSteadyState(udid);
		}
		
		return bRet;
	}
	
	/**
	 * True from fetchNetworkList until ListFetchHandler finishes; it blocks overlapping fetches,
	 * including those from NewListLoader.
	 */
	boolean loading = false;
	
	/**
	 * Ignored for a missing or "0" id, or while a fetch is running. ver is kept in networkVer so
	 * ListFetchHandler can tell a first fetch (0 or less) apart.
	 */
	protected void fetchNetworkList(int ver) {
		currentUdid = appPrefs.getSystemInfoValue("ibg_udid");
		if (currentUdid == null || currentUdid.equals("0")) return;
						
		if (loading) return;
		
		loading = true;
		
		networkVer = ver;
		
		new HttpRequest(appPrefs).send(
				  R.string.pindao_get_user_list_url,
				  new ListFetchCallback(this),
				  new Object[]{"uid", currentUdid,
				  "ver", Integer.valueOf(ver)}
		                      );		
	}
	
	/**
	 * Reply of the last fetch, read by ListFetchHandler.
	 */
	JSONObject networkJson = null;
	int networkVer = 0;
	
	final Runnable onListFetched = new ListFetchHandler(this);
	
	/**
	 * Counts huashuo-kind items; ListFetchHandler rebuilds the list from defaults when this is 0.
	 */
	int countUserItems() {
		int userItems = 0;
		for (int i = 0; pindaoList != null && i < pindaoList.size(); ++i) {
			PindaoChannel item = pindaoList.get(i);
			
			if (PindaoInfoParser.isHuashuoKind(item.kind)) {
				++userItems;
			}
		}
		
		return userItems;
	}
	
	/**
	 * Replaces the list with one built from the "list" array; a null json leaves it untouched, and
	 * a parse error partway keeps the items read so far.
	 */
	void parseJsonList(JSONObject json) {
		if (json != null) {
			pindaoList = new ArrayList<PindaoChannel>();
			
			JSONArray jsonArray = null;
			
			try {
				jsonArray = json.getJSONArray("list");
				
				for (int i = 0; i < jsonArray.length(); ++i) {
					PindaoChannel item = new PindaoChannel(imageLoader, jsonArray.getJSONObject(i), loadImages);
					
					pindaoStore.fillItemImage(item);
					
					pindaoList.add(item);
				}
				
				loadListImages(pindaoList);
				
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}	
		}
	}
	
	/***
	 * load image for each item in the list
	 * 
	 * 
	 * **/
	void loadListImages(ArrayList<PindaoChannel> list) {
		// load images if needed
		if (list != null) {
			for (int i = 0; i < list.size(); ++i ) {	
				PindaoChannel item = list.get(i);
				
				// check if bitmap recycled
				boolean isRecycled = false;
				
				if (item.icon != null && imageLoader != null) {
					if (((BitmapDrawable)item.icon).getBitmap() != null) {
						if (((BitmapDrawable)item.icon).getBitmap().isRecycled()) {
							isRecycled = true;
						}
					}
				}				
				
				
				// An item without a recycled bitmap is loaded only when images are enabled, it
				// passes isNotCommFunc and it has no icon; a recycled bitmap is always reloaded.
				if ((pindaoStore.isNotCommFunc(item) && loadImages && item.icon == null && imageLoader != null) || isRecycled)  { 
				    item.icon =    !PindaoInfoParser.isCommKind(item.kind) ?
						               new BitmapDrawableWrapper(imageLoader.loadBitmap(item.imgId, new ItemBitmapCallback(item)),
							                                     new ImageReloadTask(item))
							
					                   : pindaoStore.getFuncDrawable(item.id);
				}
		
			}			
		}		                						
	}
	
	
	/**
	 * Replaces the item's icon with the delivered bitmap, without a reload task, and tells the
	 * item listener; a null bitmap is ignored.
	 */
	class ItemBitmapCallback implements BitmapCallback {
		PindaoChannel item = null;
		
		public ItemBitmapCallback(PindaoChannel item) {
			this.item = item;
		}
		
		@Override
		public void onBitmapLoaded(Bitmap bmp) {
			if (item != null && bmp != null) {
				item.icon = new BitmapDrawableWrapper(bmp);
				
				// notify UI item
				if (itemListener != null) {
					itemListener.onItemUpdated(item);
				}
			}
		}
	}	
	
	/**
	 * Rebuilds one item's icon the same way loadListImages does, with a fresh reload task, and
	 * then tells the item listener.
	 */
	class ImageReloadTask implements Runnable {
		PindaoChannel item = null;
		
		public ImageReloadTask(PindaoChannel item) {
			this.item = item;
		}
		
		@Override
		public void run() {
			item.icon =    !PindaoInfoParser.isCommKind(item.kind) ?
					           new BitmapDrawableWrapper(imageLoader.loadBitmap(item.imgId, new ItemBitmapCallback(item)),
					                                    new ImageReloadTask(item))
					        
				            : pindaoStore.getFuncDrawable(item.id);
			
			Logger.log(LOG_TAG, "reload-img:" + item.icon);
			
			if (itemListener != null) {
				itemListener.onItemUpdated(item);
			}
		}
	}
	
	
	/**
	 * find position by item id and item kind
	 * 
	 * 
	 * **/
	public synchronized int findPosition(String id, String kind) {
		// Returns -1 for null arguments, an empty list or no match; the first match wins.
		int iPos = -1;
		
		if (id == null || kind == null) return iPos;
		
		if (pindaoList == null || pindaoList.size() <= 0) {
			return iPos;
		}
		
		for (int i = 0; i < pindaoList.size(); ++i) {
			PindaoChannel item = pindaoList.get(i);
			
			if (item == null) continue;
			
			// comm_fuc items are also matched by title, so findPosition("X", "comm_fuc") finds the
			// comm_fuc item titled X.
			if (kind.equals("comm_fuc") 
					&& kind.equals(item.kind)
					&& id.equals(item.title)) {
				iPos = i;
				break;
			}
			
			if (kind.equals(item.kind) && id.equals(item.id)) {
				iPos = i;
				break;
			}			
		}
		
		return iPos;
	}
	
	/**
	 * Needs a non-null kind and title. Returns true without adding when an equal item is already
	 * present, otherwise the add result; nothing is saved until notifyDataChanged or
	 * saveLocalList.
	 */
	public synchronized boolean addItem(PindaoChannel item) {
		boolean bRet = false;
		
		if (item == null || item.kind == null || item.title == null) return bRet;
		
		String kind = item.kind;
		
		int iPos = -1;
		// comm_fuc items are looked up by title and others by id, matching findPosition.
		if (kind.equals("comm_fuc")
				){
			iPos = findPosition(item.title, item.kind);
		} else {
			iPos = findPosition(item.id, item.kind);
		}
		
		Logger.log(LOG_TAG, "title:" + item.title + " id:" + item.id + " kind:" + kind + " iPos:" + iPos);
		
		if (iPos >= 0) {
			bRet = true;
		} else {
			Logger.log(LOG_TAG, "pindaoList is " + pindaoList);
			
			if (pindaoList == null) {
				pindaoList = new ArrayList<PindaoChannel>();
			}
			
			bRet = pindaoList.add(item);
		}
		
		return bRet;
	}
	
	/**
	 * Puts a new item first; an item already present stays where it is. Returns true for any item
	 * whose kind and title are set.
	 */
	public synchronized boolean insertItemAtTop(PindaoChannel item) {
		boolean bRet = false;
		
		if (item == null || item.kind == null || item.title == null) return bRet;
		
		String kind = item.kind;
		
		int iPos = -1;
		if (kind.equals("comm_fuc")
				){
			iPos = findPosition(item.title, item.kind);
		} else {
			iPos = findPosition(item.id, item.kind);
		}
		
		Logger.log(LOG_TAG, "title:" + item.title + " id:" + item.id + " kind:" + kind + " iPos:" + iPos);
		
		if (iPos < 0) {
			Logger.log(LOG_TAG, "pindaoList is " + pindaoList);
			
			if (pindaoList == null) {
				pindaoList = new ArrayList<PindaoChannel>();
			}
			
			pindaoList.add(0, item);
		}
		
		return true;
	}
	
	/**
	 * Puts the given item in the found item's slot; returns false when the item is absent or its
	 * kind or title is missing.
	 */
	public synchronized boolean replaceItem(PindaoChannel item) {
		boolean bRet = false;
		
		if (item == null || item.kind == null || item.title == null) return bRet;
		
		String kind = item.kind;
		
		int iPos = -1;
		if (kind.equals("comm_fuc")
				){
			iPos = findPosition(item.title, item.kind);
		} else {
			iPos = findPosition(item.id, item.kind);
		}
		
		Logger.log(LOG_TAG, "title:" + item.title + " id:" + item.id + " kind:" + kind + " iPos:" + iPos);
		
		if (iPos >= 0) {
			pindaoList.set(iPos, item);
			bRet = true;
		} 
		
		return bRet;
	}	
	
	/**
	 * Returns true when the item is removed or was not present, and false when kind or title is
	 * missing or removal would go below minSize.
	 */
	public synchronized boolean removeItem(PindaoChannel item) {
		boolean bRet = true;
		
		if (item == null || item.kind == null || item.title == null) return false;
		
		int iPos = -1;
		if (item.kind.equals("comm_fuc")) {
			iPos = findPosition(item.title, item.kind);
		} else {
			iPos = findPosition(item.id, item.kind);
		}		
		
		if (iPos >= 0) {
			// With minSize 2, a two-item list refuses removal, while a three-item list can shrink
			// to two.
			if (pindaoList.size() <= minSize) {
				if (showToast)Toast.makeText(context, "至少关注" + minSize + "个频道", Toast.LENGTH_LONG).show();
				return false;
			}
			
			if (pindaoList.remove(iPos) == null) {
				bRet = false;
			}
		}
		
		return bRet;
	}
	
	/**
	 * Null for a missing or empty list; otherwise the ids of huashuo-kind items only, which may be
	 * an empty array.
	 */
	public JSONArray getIdArray() {
		JSONArray idArray = null;
		
		if (pindaoList != null && pindaoList.size() > 0) {
			idArray = new JSONArray();
			
			for (int i = 0; i < pindaoList.size(); ++i) {
				PindaoChannel item = pindaoList.get(i);
				
				if (PindaoInfoParser.isHuashuoKind(item.kind)) {
					idArray.put(item.id);
				}
			}
		}
		
		return idArray;		
	}

	/**
	 * Receives the whole list after loads, syncs and notifyDataChanged.
	 */
	public interface LoadCallback {
		public void onLoaded(ArrayList<PindaoChannel> list);
	}
	
	/**
	 * Told when one item's icon has changed.
	 */
	public interface ItemListener {
		public void onItemUpdated(PindaoChannel item);
	}

}
