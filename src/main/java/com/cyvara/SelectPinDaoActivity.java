/*
 * Channel picker screen that lists only channels of kind huashuo_pd. onCreate reads the cached
 * list and builds the views at once when any such channel is cached; otherwise it asks the server
 * through loadChannels. reload and filterAndSortChannels apply the same filter to a fresh cache
 * read, sort with SelectPinDaoComparator and post PinDaoAdapterSetter to mainHandler.
 */
package com.cyvara;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import selnotia.net.HttpRequester;
import selnotia.image.ImageLoader;
import selnotia.pindao.PindaoChannel;
import selnotia.pindao.PindaoInfoParser;
import selnotia.pindao.PindaoListCache;
import selnotia.pindao.PindaoSettings;
import selnotia.storage.InfoDbHelper;
import selnotia.tourism.R;
import selnotia.widget.TitleSimpleLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择频道的类
 * 
 * @ClassName: SelectPinDaoActivity
 */
public class SelectPinDaoActivity extends Activity implements selnotia.pindao.PindaoListCache.ItemListener {
	
	private String cacheKey = null;
	PindaoInfoParser channelStore = null;
	
	/**
	 * Cache that loads and holds channel lists; onCreate builds it, so reload and
	 * filterAndSortChannels rely on onCreate having run.
	 */
	PindaoListCache pinDaoManager = null;
	
	/**
	 * Whole list from the last cache load; filterChannels reads it and treats null as an empty
	 * list.
	 */
	ArrayList<PindaoChannel> cachedChannels = null;
	ArrayList<PindaoChannel> sortedChannels = null;
	
	InfoDbHelper prefs;
	
	@Override
	public void onItemUpdated(PindaoChannel pd) {
	}
	
	PindaoListCache.LoadCallback channelListener = new PinDaoSyncCallback(this);
	
	/**
	 * Built along with the activity, so runnables posted to it run on the thread that created the
	 * activity.
	 */
	final Handler mainHandler = new Handler();
	
	Handler dataHandler = new PinDaoHandler(this);
	
	public void reload() {
		cachedChannels = pinDaoManager.loadPindaoList();
		filterAndSortChannels();
	}

	/**
	 * Filters and sorts in place, then posts PinDaoAdapterSetter to mainHandler so the adapter
	 * change runs on that handler's thread, whichever thread calls this.
	 */
	public void filterAndSortChannels() {
		
		
		String kl = "huashuo_pd";
		sortedChannels = filterChannels(kl);
		
		SelectPinDaoComparator pco = new SelectPinDaoComparator(this);
		Collections.sort(sortedChannels, pco);
		
		mainHandler.post(new PinDaoAdapterSetter(this));
		
	}
	
	/**
	 * Returns a new list, in cache order, of the cached channels whose kind equals locKind; the ""
	 * + prefix makes a null locKind compare as the string null instead of throwing.
	 */
	public ArrayList<PindaoChannel> filterChannels(String locKind) {
		ArrayList<PindaoChannel> outList = new ArrayList<PindaoChannel>();
		
		PindaoChannel it = null;
		
		for ( int i = 0 ; cachedChannels != null &&  i < cachedChannels.size() ; ++i ) {
			it = cachedChannels.get(i);
			
			if ( ("" + locKind).equals(it.kind) )
				outList.add(it);

		}
		
		
		
		return outList;
	}
	
	private PindaoSettings channelLoader;
	List<PindaoChannel> channels;
	
	private LinearLayout selectLayout;
	ListView listView;
	private PinDaoAdapter adapter;
	/**
	 * Channels the adapter shows; onCreate fills it before initViews reads it.
	 */
	List<PindaoChannel> channelList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zbt_pindao);
		
		getNetworkType(this);
		
		channelLoader = new PindaoSettings(this);

		
		prefs = new InfoDbHelper(this);
		
		HttpRequester requester = new HttpRequester( prefs );
		ImageLoader imgLoader = new ImageLoader(this,120,120);
		
		this.pinDaoManager = new PindaoListCache(requester,prefs,imgLoader,true,channelListener,this);
		
		
		// A cached list with talk channels is shown at once. Otherwise the views are not set up here, and
		// loadChannels issues the request.
		cachedChannels = pinDaoManager.loadPindaoList();
		channelList = filterChannels("huashuo_pd");
		if ( channelList.size() > 0 ) {
			
			initViews();
		}else{
			loadChannels();
		}
	}
	
	
	/**
	 * 请求频道列表
	 */
	public List<PindaoChannel> loadChannels(){
		
		prefs.getSystemInfoValue("login_phone");
		prefs.getSystemInfoValue("ibg_udid");
		
		Log.e("频道列表", "频道列表");
		
		// The request goes through PinDaoListCallback, and the method returns the channels field
		// as it stands now, not the fetched list.
		channelLoader.fetchTjList(new PinDaoListCallback(this));
		
		return channels;
	}
	
	
	/**
	 * Needs channelList set first, since the adapter is built from it; taps on the outer layout go
	 * to CloseSelectPinDaoListener and list taps to PinDaoClickListener.
	 */
	public void initViews() {
		initTitle();
		
		selectLayout = (LinearLayout) this.findViewById(R.id.select_pindao);
		selectLayout.setOnClickListener(new CloseSelectPinDaoListener(this));
		
		listView = (ListView) this.findViewById(R.id.select_pindao_list);
		listView.setOnItemClickListener(new PinDaoClickListener(this));
		
		adapter = new PinDaoAdapter(this, channelList,null);
		listView.setAdapter(adapter);
		
	}
	TitleSimpleLayout titleLayout = null;
	@SuppressWarnings("deprecation")
	void initTitle(){
		
		titleLayout = (TitleSimpleLayout)findViewById(R.id.title_area);
		titleLayout.setTitle("选择频道");
		titleLayout.showButtons(true,true);
		
		
	}
	
	/**
	 * 返回网络类型：-1 无网络或未知，1 WiFi，2 移动网络(非cmnet)，3 移动网络(cmnet)
	 */
    public static int getNetworkType(Context context){  
          
        int netType = -1;  
        
        ConnectivityManager cMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 获取实际类型 ： 如 WiFi、GPRS、UNKNOWN
		NetworkInfo networkInfo = cMgr.getActiveNetworkInfo();
		if (networkInfo == null) {
			return netType;
		}
		
		// 获取网络大类（分为 TYPE_WIFI 和 TYPE_MOBILE）
		int nType = networkInfo.getType();
		// Mobile splits on the extra info: only a value equal to cmnet, ignoring case, gives 3;
		// null or anything else gives 2.
		if (nType == ConnectivityManager.TYPE_MOBILE) {
			// 判断是wap网络还是net网络
			Log.e("networkInfo.getExtraInfo()", "networkInfo.getExtraInfo() is " + networkInfo.getExtraInfo());
			if (networkInfo.getExtraInfo() != null && networkInfo.getExtraInfo().toLowerCase().equals("cmnet")) {
				netType = 3;
			}
			else {
				netType = 2;
			}
		} else if (nType == ConnectivityManager.TYPE_WIFI) {
			netType = 1;
		}
        
        return netType;  
    }  
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {   
	    switch (keyCode) {   
		    case KeyEvent.KEYCODE_BACK:
		    	if (event.getAction() == KeyEvent.ACTION_DOWN) {
	            	// The transition override follows finish so the dialog exit animation plays;
	            	// the key is still passed to the superclass below.
	            	finish();
	            	this.overridePendingTransition(R.anim.dialog_exit, 0);
	            }  
	    }   
	    return super.onKeyDown(keyCode, event);
	    
	    
	}
	@Override
	protected void onDestroy() {
		finish();
		super.onDestroy();
		
	}
	
	/**
	 * Adapter binding each channel to a dgc_pd_item2 row; the ViewHolder is stored as the row's
	 * tag so recycled rows reuse their looked-up views.
	 */
	class ChannelAdapter extends BaseAdapter {

		private Context context;
		private ArrayList<PindaoChannel> channels;
		LayoutInflater inflater;
		PindaoInfoParser store = null;
		
		public ChannelAdapter(Context c, ArrayList<PindaoChannel> channelList) {
			this.context = c;
			this.channels = channelList;
			inflater = LayoutInflater.from(context);
			
		}

		public int getCount() {
			return channels.size();
		}

		public Object getItem(int position) {
			return channels.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View view, ViewGroup parent) {
			PindaoChannel pd = this.channels.get(position);
			final ViewHolder holder;
			if (view == null) {
				view = inflater.inflate(R.layout.dgc_pd_item2, null);
				holder = new ViewHolder();
				holder.logoView = (View)view.findViewById(R.id.logo);
				holder.titleView = (TextView) view.findViewById(R.id.title);
				holder.infoView = (TextView) view.findViewById(R.id.info);
				holder.countView = (TextView) view.findViewById(R.id.num);

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// Icon and title are set only when not null, so a recycled row keeps the prior
			// channel's icon or title in that case.
			if ( pd.icon != null ) {
				holder.logoView.setBackgroundDrawable(pd.icon);
			}
			if ( pd.title != null ) {
				holder.titleView.setText(pd.title + "");
			}
			
			// A missing desc or a null json is caught and skipped, leaving the previous info text.
			try{
				holder.infoView.setText(pd.json.getString("desc") + "");
			}catch(Exception e){}
			// Example: newCount 3 shows 3新贴; newCount 0 with dynamicCount 5 shows 5动态; both 0
			// shows 0新贴 but the view is hidden below.
			int c = pd.newCount > 0 ? pd.newCount : pd.dynamicCount;
			
			if ( pd.dynamicCount != 0 &&pd.newCount <=0)
				holder.countView.setText(c + "动态");
			else
				holder.countView.setText(c + "新贴");
			
			int visibility = (pd.newCount + pd.dynamicCount) > 0 ? View.VISIBLE : View.GONE;
			
			holder.countView.setVisibility(visibility);
		
			return view;
		}

		public class ViewHolder {
			View logoView;
			TextView titleView = null;
			TextView infoView;
			TextView countView;
		}
	}
}
