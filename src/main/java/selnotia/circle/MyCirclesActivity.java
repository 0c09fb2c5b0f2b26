/*
 * Shows the stored user's circles in a pull-to-refresh list, first from a per-user cached JSON
 * answer and then from the server, paging 200 rows at a time as the user scrolls to the end. Each
 * answer lands in circlesJson, which parseCircles turns into CircleItem rows and showCircles binds
 * to a fresh CircleInfoAdapter, caching the raw JSON when it came from a request. pageOffset
 * carries the paging state: 0 for the first page, the next page number after a full page, and -2
 * once a short page or a not_have answer ends paging. Logos load asynchronously and redraw the
 * list through the handler, and search only highlights names that match.
 */
package selnotia.circle;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.markupartist.android.widget.PullToRefreshListView;

import selnotia.basic.SelnotiaBaseActivity;
import selnotia.storage.ActivityHelper;
import selnotia.net.HttpRequest;
import selnotia.image.BitmapCallback;
import selnotia.image.BitmapDrawableWrapper;
import selnotia.image.ImageLoader2;
import selnotia.tourism.R;
import selnotia.util.DisplayUtil;
import selnotia.util.Logger;
import selnotia.widget.TitleSimpleLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCirclesActivity extends SelnotiaBaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	public static String TAG="CircleUsersActivity-TAG";

	PullToRefreshListView listView = null;
	private List<CircleItem> circles = null;
	CircleInfoAdapter adapter = null;
	LinearLayout loadingLayout = null;
	TextView loadingText=null;

	View loadResultView = null;
	TextView retInfoText = null;
	View refreshButton = null;
	View refreshListView = null;

	View searchButton = null;

	/**
	 * Next page to request, counted in pages of pageSize; -2 marks that the last page has arrived
	 * and loadMoreCircles must stop.
	 */
	int pageOffset = 0;
	int pageSize = 200;
	/**
	 * Row count before the latest request, used by showCircles to scroll to where the new rows
	 * begin; clearCircles resets it to 0.
	 */
	int lastCount = 0;
	ActivityHelper circleCache = null;
	Drawable defaultDrawable = null;
	ImageLoader2 imageLoader = null;
	boolean refreshing = false; // for pull-to-refresh
	
	TitleSimpleLayout titleLayout = null;

	
	/**
	 * Set while a request is in flight so that repeated scroll callbacks send only one;
	 * showCircles also writes the cache only while it is set.
	 */
	boolean loading = false;
	
	/**
	 * Latest server or cached answer, shared by the request callback, parseCircles and
	 * showCircles.
	 */
	JSONObject circlesJson = null;
	
	final Handler handler = new Handler();

	final Runnable refreshRunnable = new MyCirclesRefreshTask(this);

    EditText searchEdit = null;
    String keyword = "";
    AlertDialog searchDialog = null;

	String userId = null, searchText = "";
	android.content.Context context = this;
	/**
	 * The same object as refreshRunnable, under a second name.
	 */
	final Runnable updateRunnable = refreshRunnable;
	View loadingView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so both come first.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS );
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.dgc_circle_list);

		Resources r = getResources();
  	  	defaultDrawable = r.getDrawable(R.drawable.users);

		imageLoader = new ImageLoader2(this);
		
		circleCache = new ActivityHelper(this);
		userId = new selnotia.basic.UserStore(this).getValue("ibg_udid");

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		initViews();

		// The views must exist before the cached list is drawn; the cached copy appears at once,
		// and loadCircles then asks the server for fresh data whose answer replaces it.
		clearCircles();

		loadCachedCircles();
		

		loadCircles();

	}

	void initTitle(){
  	  	titleLayout = (TitleSimpleLayout)findViewById(R.id.title_area);
  	  	titleLayout.setOPListener(new MyCirclesCreateClick(this));
  	  	titleLayout.setOPDrawable(R.drawable.dgc_friend_title_jia);
  	  	titleLayout.showButtons(true, true);
  	  	titleLayout.setTitle(getString(R.string.dgc_circle));
	}

	void loadCachedCircles(){
        // Each user has a separate cache entry. A malformed entry makes the parse throw, which the
        // catch absorbs, leaving the screen to the server request; loading is still false here, so
        // showCircles does not write this answer back to the cache.
        String cachedCirclesText = circleCache.get("my-circles-list:" + userId);
        
        try{
            circlesJson = new JSONObject(cachedCirclesText);
            if(circlesJson != null){
            	parseCircles();
            	showCircles();
            	loadingLayout.setVisibility(View.GONE);
            	if(refreshing)
                   listView.onRefreshComplete();
            	refreshing = false;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
	}
	
	void sendStatusBroadcast(){
		// Announces with op=status that the list was shown; it is sent after each successful
		// showCircles.
		Intent intent = new Intent("com.selnotia.sns.user_friend.change_page");
		intent.putExtra("op","status");
		sendBroadcast(intent);
	}

	void initViews(){
    
		initTitle();
		
		listView = (PullToRefreshListView)findViewById(R.id.list);
  	  	listView.setOnItemClickListener(this);
  	  	listView.setOnScrollListener(this);
  	  	listView.setOnRefreshListener(new MyCirclesRefreshListener(this));
  	  	listView.setDividerHeight(DisplayUtil.dip2px(this, 2.0));
  	  	listView.setDivider(getResources().getDrawable(R.drawable.more_center_line));

	    // loadingView and loadingLayout name the same view.
	    loadingView = loadingLayout = (LinearLayout)findViewById(R.id.loading);
        loadingText = (TextView)findViewById(R.id.loadText);

		loadResultView = findViewById(R.id.load_result);
		retInfoText = (TextView)findViewById(R.id.ret_info);
		refreshButton = findViewById(R.id.refresh);
		refreshListView = findViewById(R.id.refresh_list);

		// One reload listener serves both buttons, and either may be absent from the layout, hence
		// the null checks.
		MyCirclesReloadClick reloadClick = (new MyCirclesReloadClick(this));
		if (refreshButton != null)
			refreshButton.setOnClickListener(reloadClick);

		if(refreshListView != null)
			refreshListView.setOnClickListener(reloadClick);
    
		searchButton = findViewById(R.id.search);
		if(searchButton != null)
			searchButton.setOnClickListener( new MyCirclesRetryClick(this));

	}
	
	void clearCircles(){
		// The list view still holds the old adapter until a new one is set, so the old list is
		// emptied and notified first to keep stale rows from showing.
		if(circles != null && adapter != null){
			circles.clear();
			adapter.notifyDataSetChanged();
		}

		circles = null;
		adapter = null;
		// Resetting the offset also clears the -2 end marker, so paging can start again.
		pageOffset = 0;
		lastCount = 0;
	}
	
	/**
	 * A response for the first page replaces the whole list, and later pages are appended. A full
	 * page advances pageOffset, and a short one sets it to -2.
	 */
	void parseCircles(){

		JSONObject jsonObj = circlesJson;

		if (jsonObj == null)
			return;

		try{

               		boolean ret = jsonObj.getBoolean("ret");

			if(ret){

				// A value of 0 or below covers both a fresh first page and the -2 marker; clearing
				// also zeroes lastCount, so showCircles then scrolls to the top.
				if(pageOffset <= 0)
					clearCircles();
				
				JSONArray params = jsonObj.getJSONArray("list");

				if(params != null && params.length() > 0){
	
					// clearCircles nulls the list, so it is recreated before the first row is
					// added.
					if(circles == null)
						circles = new ArrayList<CircleItem>();

					for(int i=0;i < params.length();i++){
						JSONObject record = params.getJSONObject(i);
						CircleItem circle = new CircleItem();    
						circle.createUid = record.getString("create_uid");
						circle.desc = record.getString("desc");
						circle.kind = record.getString("kind");
						circle.name = record.getString("name");
						circle.gpsLng = record.getDouble("gps_lng");
						circle.gpsLat = record.getDouble("gps_lat");
						circle.createTime = record.getLong("create_time");
						circle.cid = record.getString("cid");
						circle.flag = record.getInt("flag");
						circle.userName = record.getString("user_name");
						circle.txId = record.getString("tx_id");
						circle.imgId = record.getString("img_id");
						circle.num = record.getInt("num");

						circle.cid = record.getString("cid");
						// These counters are optional: a missing key throws here, leaving that
						// counter and the ones after it unset by this record, while the row is
						// still added.
						try{
							circle.circleCnt = record.getInt("circle_cnt");
							circle.memCnt = record.getInt("mem_cnt");
							circle.msgCnt = record.getInt("msg_cnt");
							circle.nfyCnt = record.getInt("nfy_cnt");
							circle.checkCnt = record.getInt("check_cnt");
						}catch(Exception e1){
							e1.printStackTrace();
						}

						// An img_id of "0" or none means no logo, so the adapter falls back to
						// defaultLogo; otherwise CircleLogoCallback swaps in the bitmap once the
						// loader delivers it.
						if(circle.imgId == null || circle.imgId.equals("0"))
							circle.logo = null;
						else
							circle.logo = new BitmapDrawableWrapper(imageLoader.load(circle.imgId, new CircleLogoCallback(circle)));
						
						circle.defaultLogo = defaultDrawable;

						circles.add(circle);
					}

					// A new adapter is bound after each non-empty page so the list view sees the
					// grown list.
					adapter = new CircleInfoAdapter(MyCirclesActivity.this, circles);
					listView.setAdapter(adapter);

					loadResultView.setVisibility(View.GONE);

				}
				
				// Example: with pageSize 200, a page of 200 rows at offset 0 moves to offset 1, so
				// the next request begins at row 200; a page of 150 rows ends paging.
				if(params != null && params.length() >= pageSize){
					pageOffset ++;
				}else{
					//已经加载完了, 等待添加
					pageOffset = -2;
				}

            		}

        	}catch(Exception e){
			Logger.log(TAG,""+ e.getLocalizedMessage());	
            		e.printStackTrace();
        	}
	}
	
	final void loadMoreCircles(){
		
		Logger.log(TAG, "getCircles:" + pageOffset);
		
		// Paging has ended, so no answer will come to close an open pull-to-refresh indicator; it
		// is closed here instead.
		if(pageOffset == -2){
			if(refreshing)
				listView.onRefreshComplete();
			
			refreshing = false;
			return;
		}

		// onScroll calls this repeatedly at the list end, and this flag drops those calls while a
		// request is outstanding.
		if(loading)
			return;

		loading = true;
		
		// Remembered so that showCircles can scroll to the boundary between the old and the new
		// rows.
		lastCount = (circles == null)?0:circles.size();

		loadingLayout.setVisibility(View.VISIBLE);
	        loadResultView.setVisibility(View.GONE);

		// The server window is begin = pageOffset * pageSize with len = pageSize; offset 2 asks
		// for rows 400 to 599.
		HttpRequest req = new HttpRequest(context);
		req.request(R.string.user_circles2_url, new MyCirclesInfoCallback(this),
					new Object[]{"uid",userId,"begin",pageOffset * pageSize,"len",pageSize});
		
	}
	
	void showCircles(){
		try{

            // A null answer or one whose ret is false takes the else branch.
            if(circlesJson != null && circlesJson.getBoolean("ret")){

				adapter  = new CircleInfoAdapter(MyCirclesActivity.this, circles);
				listView.setAdapter(adapter);
            	listView.setOnItemClickListener(this);
				listView.setOnScrollListener(this);       
            	// Position 0 holds the pull-to-refresh header, as the position - 1 in onItemClick
            	// also assumes, so a first load selects 1; after a page appended to 200 rows,
            	// lastCount 200 selects the last old row.
            	int selection = (lastCount <=0)?1:lastCount;
            	if(circles != null && circles.size() > 0)
            		listView.setSelection(selection);

				sendStatusBroadcast();
				
				// loading is true only for an answer to loadMoreCircles, so the cached copy read
				// in onCreate is not written back.
				if(loading)
				   circleCache.put("my-circles-list:" + userId, circlesJson.toString(), "");
				
			}else{
            	// With no rows yet, the failure is shown with the server's msg, or with no reason
            	// if circlesJson is null; with rows already shown, a not_have answer ends paging
            	// and other failures are ignored.
            	if(lastCount <= 0){
            		//第一次加载, 即显示错误信息
            		String msg = "";
            		if(circlesJson != null){
            			msg = "原因：" + circlesJson.getString("msg");
            		}
            		retInfoText.setText("无法获取通讯录列表！"+msg);
            		loadResultView.setVisibility(View.VISIBLE);
            	}else{
            		if(circlesJson != null && circlesJson.getBoolean("not_have")){
						pageOffset = -2;
            		}
            	}
            }
			
		}catch(Exception e){
			Logger.log(TAG,""+(e != null?e.getLocalizedMessage():"null"));
		}
	}

	void showLoading(){
		loadingLayout.setVisibility(View.VISIBLE);
		loadResultView.setVisibility(View.GONE);
	}

	/** Loads the list again from the first page; the answer replaces the whole list. */
	void loadCircles(){
		pageOffset = 0;
		// If a request is already loading, loadMoreCircles drops this call.
		loadMoreCircles();
	}

	void retry(){
		showLoading();
		loadCircles();
	}

	void updateCirclesView(){
		parseCircles();
		showCircles();
	}

	/** A successful answer without circles shows a tip instead of an empty list. */
	void updateTipView(){
		if(circlesJson != null && circlesJson.optBoolean("ret") && (circles == null || circles.isEmpty())){
			retInfoText.setText("还没有加入圈子");
			loadResultView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Remembers the text so the next search dialog opens with it, then highlights matches.
	 */
	void search(String text){
		keyword = text;
		filterCircles(text);
	}

    void showSearchDialog(){
        	// Uses the embedding parent activity from getParent() as the dialog's context.
        	AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
        	builder.setTitle("搜索通讯录");

		searchEdit = new EditText(this);
		searchEdit.setLines(1);
		// Keeps the previous keyword in the box and guards it so the edit text never receives
		// null.
		keyword = (keyword == null)?"":keyword;
		searchEdit.setText(keyword);

        	builder.setView(searchEdit);

        	builder.setPositiveButton("搜索",new MyCirclesSearchDialogClick(this));
        	builder.setNegativeButton("取消", null);
        	searchDialog = builder.create();
        	searchDialog.show();
    }

	void filterCircles(String keyword){
		// An empty keyword or an empty list changes nothing, leaving earlier highlights in place.
		if(keyword == null || keyword.equals(""))
			return;

		if(circles == null || circles.size() <= 0)
			return;

		int selection = -1;

		for(int i = 0; i < circles.size(); i++){
			CircleItem circle = circles.get(i);
			// Case-sensitive substring match on the name; matched rows are drawn in red by
			// CircleInfoAdapter, and the first one is selected. Example: matches at indexes 3 and
			// 7 give selection 4, one past the index because of the header row.
			if(circle.name != null && circle.name.indexOf(keyword) >= 0){
				circle.matched = true;
				if(selection < 0)
					selection = i + 1;
			}else{
				circle.matched = false;
			}
		}

		adapter.notifyDataSetChanged();

		if(selection >= 0)
			listView.setSelection(selection);	
		else
			Toast.makeText(this, "搜索结果为空！", Toast.LENGTH_SHORT).show();
	}


	/**
	 * Receives a circle's logo from ImageLoader2 and posts the redraw through the activity's
	 * handler, so it runs on the UI thread that created that handler.
	 */
	public class CircleLogoCallback implements BitmapCallback{
		
		CircleItem circle = null;
		final MyCirclesActivity activity = MyCirclesActivity.this;
		
		public CircleLogoCallback(CircleItem circle) {
			this.circle = circle;
		}

		@Override
		public void onBitmapLoaded(Bitmap b) {
			if(circle == null)
				return;
			
			// A failed load clears the logo so the adapter falls back to the default drawable.
			if(b==null)
			   circle.logo = null;
			else
			   circle.logo = new BitmapDrawableWrapper(b);
			   
			handler.post(new MyCirclesAdapterRefresher(this));
		}
	}

	@Override
    public void onScroll(AbsListView view, int firstVisibleItem,
          int visibleItemCount, int totalItemCount) {

		// True when the last row is visible in a non-empty list; this fires on many scroll events,
		// which loadMoreCircles filters through loading and the -2 marker.
		if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
			loadMoreCircles();
		}
    }

	@Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }    
	
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
   	    // position counts the pull-to-refresh header as row 0, hence position - 1.
   	    CircleItem circle = circles.get((position - 1));
		Intent intent = new Intent(this, CircleViewActivity.class);
		intent.putExtra("cid", circle.cid);
		intent.putExtra("name",circle.name);
		intent.putExtra("desc", circle.desc);
		intent.putExtra("flag", circle.flag);
		intent.putExtra("uid", userId);
		intent.putExtra("img_id", circle.imgId);
		intent.putExtra("msg_cnt",circle.msgCnt);
		intent.putExtra("mem_cnt",circle.memCnt);
		intent.putExtra("nfy_cnt",circle.nfyCnt);
		intent.putExtra("check_cnt",circle.checkCnt);

		// The counters are zeroed locally after being passed on, so the unread marker, shown only
		// while circleCnt is positive, disappears as soon as the list is redrawn.
		circle.circleCnt = 0;
		circle.checkCnt = 0;
		circle.nfyCnt = 0;
		circle.memCnt = 0;
		circle.msgCnt = 0;

		if(adapter != null)			
			adapter.notifyDataSetChanged();

		startActivity(intent);
    }

}
