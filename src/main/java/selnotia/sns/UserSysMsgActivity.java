/*
 * Shows a user's system messages in a pull-to-refresh list that loads pages of ten from the
 * server. Pages are requested as the user scrolls to the end. onCreate must run initTitle and
 * initViews before the first loadMessages, because the loaders and listeners use those views.
 * Tapping an unread message marks it read locally and on the server. Tapping a read one offers to
 * delete it.
 */
package selnotia.sns;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.markupartist.android.widget.PullToRefreshListView;

import selnotia.basic.SelnotiaBaseActivity;
import selnotia.cs.CsPageLink;
import selnotia.cs.PortalInfo;
import selnotia.net.HttpRequester;
import selnotia.storage.ShuijiDbHelper;
import selnotia.util.Logger;
import selnotia.tourism.R;
import selnotia.widget.CSShareLayout;
import selnotia.widget.LoadingStatusLayout;
import selnotia.widget.TitleLayout;

import java.util.List;

public class UserSysMsgActivity extends SelnotiaBaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, CSShareLayout.ShareSource{ 
	public static String TAG = "UserSysMsgActivity-TAG";

	protected Intent intent = null;
	Context appContext = null;
	String uid = null;
	
	PullToRefreshListView listView;
	LoadingStatusLayout footerLayout = null;
	
	View loadingView = null;
	TextView loadText = null;
	
	View loadResultView = null;
	TextView retInfoText = null;
	View refreshView = null;
	
	List<SysMsgItem> messages;
	
	SysMsgAdapter adapter;
	
	/**
	 * The zero-based page index used to compute the request offset. The value -2 tells
	 * loadMessages to stop requesting.
	 */
	int page = 0;
	int pageSize = 10;
	/**
	 * Reset to 0 together with page whenever the list is cleared.
	 */
	int loadedCount = 0;
	
	/**
	 * Set while a list request is pending, so scrolling does not start a second one.
	 */
	boolean loading = false;
	
	selnotia.net.HttpRequester requester = null;
	
	TitleLayout titleLayout = null;
	
	/**
	 * One callback object is reused for every list request.
	 */
	HttpRequester.Callback requestCallback = new SysMsgRequestCallback(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.list_comm_pull2refresh);
		
		appContext = getApplicationContext();
		uid = new ShuijiDbHelper(this).getSystemInfoValue("ibg_udid");
		requester = new selnotia.net.HttpRequester(appContext);
		
		intent = getIntent();
		
		initTitle();
		
		initViews();
		
		// Starts from an empty list at page 0 before the first request.
		clearList(); //clear messages & adapter!!
		
		loadMessages();
	} 

	/**
	 * The list is emptied and the adapter notified before both are dropped, so a list view that
	 * still holds the old adapter redraws with no rows.
	 */
	void clearList(){
		if(messages!=null && adapter!=null){
			messages.clear();
			adapter.notifyDataSetChanged();	
		}
		
		messages = null;
		adapter = null;
		page = 0;
		loadedCount = 0;
	}
	
	@Override
	public PortalInfo getPortalInfo(){
		// Returns null until initTitle has run.
		return titleLayout==null?null:CsPageLink.createInfo("系统消息");
	}
	
	void initTitle(){
		titleLayout = (TitleLayout)findViewById(R.id.title_area);
		titleLayout.setTitle("系统消息");
		titleLayout.setRefreshListener(new SysMsgReloadClickListener(this));
		titleLayout.setShareListener(this);
		titleLayout.setRetListener(new SysMsgCloseClickListener(this));
		titleLayout.showButtons(true, true, true);
	}
	
	
	/**
	 * Restarts from page 0, because clearList resets the paging state first.
	 */
	void reload(){
		clearList();
		this.loadMessages();
	}
	
	void initViews(){	
		listView = (PullToRefreshListView) this.findViewById(R.id.list);
		listView.setDividerHeight(0);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(new SysMsgListRefreshListener(this));
		
		footerLayout = new LoadingStatusLayout(this);
		listView.addFooterView(footerLayout);
		footerLayout.setRefreshListener(new SysMsgFooterRetryListener(this));
		
		loadingView = findViewById(R.id.loading);
		loadText = (TextView)findViewById(R.id.loadText);
		loadResultView = findViewById(R.id.load_result);
		retInfoText = (TextView)findViewById(R.id.ret_info);
		refreshView = findViewById(R.id.refresh);
		refreshView.setOnClickListener(new SysMsgRefreshClickListener(this));
		
		// The full-screen loading view is hidden at start.
		loadingView.setVisibility(View.GONE);	
	}
	
	public void loadMessages(){
		// A page of -2 means no more pages. Only the loading flag is cleared, and a pull in
		// progress is completed.
		if(page == -2){
			if(loading){
				listView.onRefreshComplete();
			}
			loading = false;
		}else{
			loading = true;
			requester.setCallback(requestCallback);
			// The offset is page times pageSize, so page 2 with a page size of 10 sends begin 20
			// and plen 10.
			requester.request(R.string.sysmsg_list_url, 
					new Object[]{  "uid", this.uid, "begin", page*pageSize, "plen", pageSize });
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int pos, long id) {
		Logger.log(TAG, "pos:"+pos);
		
		// The list's header rows are subtracted. With one header, position 1 maps to message 0,
		// and header or footer positions fall out of range and are ignored.
		int msg_pos = pos - listView.getHeaderViewsCount();
		if(messages == null || msg_pos < 0 || msg_pos >= messages.size()) return;
		SysMsgItem msg = messages.get(msg_pos);
		// A read message offers deletion; an unread one is marked read and opened.
		if(msg.readed){
			new AlertDialog.Builder( UserSysMsgActivity.this)
				.setTitle("是否删除该系统消息？")
				.setPositiveButton("删除", 
						new SysMsgDeleteListener(this, msg))
				.setNegativeButton("取消", null).create().show();
		}else{
			markReadAndOpen(msg);
		}
	}

	@Override
	public void onScroll(AbsListView v, int fVIndex, int vISize,
			int tISize) {
		// Fires when the last visible row is the last row. For example, a first visible index of 5
		// with 6 visible rows reaches a total of 11.
		if(fVIndex + vISize == tISize && tISize != 0){
			if(messages == null || loading) return;
			// More is requested only when at least one full page has been loaded.
			if(messages.size() >= pageSize)
				loadMessages();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView v, int scrollState) {}
	
	/**
	 * Per-message click handler with the same read and unread split as onItemClick. It passes
	 * itself to the delete dialog listener.
	 */
	public class MsgClickListener implements View.OnClickListener{
		
		final UserSysMsgActivity activity = UserSysMsgActivity.this;
		protected SysMsgItem message = null;
		
		public MsgClickListener(SysMsgItem msg){
			message = msg;
		}

		@Override
		public void onClick(View v) {
			if(message==null) return;
			
			if(message.readed){
				new AlertDialog.Builder( UserSysMsgActivity.this)
					.setTitle("是否删除该系统消息？")
					.setPositiveButton("删除", 
							new SysMsgDeleteDialogListener(this))
					.setNegativeButton("取消", null).create().show();
			}else{
				markReadAndOpen(message);
			}
		}

	}
	
	void markReadAndOpen(SysMsgItem msg){
		if (msg!=null){
            // The message is marked read locally and the list redrawn before the server request is
            // sent.
            msg.readed=true;
            if(adapter!=null)
            	adapter.notifyDataSetChanged();
			// A separate requester leaves the shared list requester and its callback untouched.
			HttpRequester requester = new HttpRequester(appContext);
			requester.setCallback(new SysMsgReadCallback(this, msg));
			requester.request(R.string.sysmsg_readed_url, 
					new Object[]{ "tip_id", msg.tipId, "uid", uid });
		}
	}
	
	void deleteMessage(SysMsgItem msg){
		// Uses its own requester, with a callback that is given the message to delete.
		HttpRequester requester = new HttpRequester(appContext);
		requester.setCallback(new SysMsgDeleteCallback(this, msg));
		requester.request(R.string.sysmsg_del_url, 
				new Object[]{ "tip_id", msg.tipId, "uid", uid });
	}
}
