/*
 * Shows a dialog with a circle's details and lets the user visit the circle or ask to join it. The
 * constructor builds the views, then requestInfo sends a request. InfoResponseListener stores the
 * JSON reply in infoJson and posts it to handler, so onInfoLoaded and bindInfo fill the views on
 * the handler's thread. Joining follows the same path through requestJoin, joinJson and
 * onJoinResult. state is 1 while info loads, 2 while a join is sent, and 0 after a successful load
 * or a join reply. loadingFlag and joinFlag block duplicate requests.
 */
package selnotia.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import selnotia.storage.ShuijiDbHelper;
import selnotia.tourism.R;
import selnotia.image.BitmapDrawableWrapper;
import selnotia.image.BitmapLoadListener;
import selnotia.image.ImageLoader2;
import selnotia.net.HttpRequest;
import selnotia.util.Logger;

import org.json.JSONObject;

public class CircleInfoPopup {

	public static String TAG = "CircleInfoPopWin-TAG";

	String circleName;
	String circleDesc;
	String creatorName;
	String imgId;
	String txId;
	String creatorUid;

	ImageView txImage;

	TextView nameView;
	TextView descView;
	TextView userNameView;
	View     joinBtn;
	View     visitBtn;

	protected String  circleId  = null;
	/**
	 * Copied from the reply's flag. Zero or above shows the visit button, and a negative value
	 * shows the join button.
	 */
	int flag = 0;

	Context context = null;

	View rootView = null;

	MyAlertDialog popup = null;

	ImageView  logoView  = null;
	View 	   cancelBtn = null;


	// loading ui
	LinearLayout loadingView = null;
	TextView     loadText = null;

	View loadResult = null;

	TextView retInfo = null;
	View refreshBtn = null;

	View spare = null;

	int state = -1;

	ImageLoader2 imageLoader = null;
	Drawable defaultLogo = null;

	ShuijiDbHelper  prefs = null;

	/**
	 * requestInfo and checkLoggedIn refresh udid from ibg_udid, and both requests send it as uid.
	 */
	String udid = null;

	public CircleInfoPopup(Context i, String cid) {

		circleId = cid;

		context = i;

		// The views must exist before requestInfo below touches loadingView and loadResult.
		initViews();

		imageLoader = new ImageLoader2( context );

		defaultLogo = context.getResources().getDrawable(R.drawable.users);

		// prefs must be set before requestInfo reads the udid from it.
		prefs = new ShuijiDbHelper( context );

		requestInfo();
	}

	public void show2(View parent_view) {
		if ( popup != null ){
			popup.show();
		}
	}

	void initViews() {

		LayoutInflater inflater = LayoutInflater.from(context);  
		rootView = inflater.inflate(R.layout.circle_info_popwin, null);  

		logoView = (ImageView)rootView.findViewById(R.id.logo);

		nameView = (TextView)rootView.findViewById(R.id.name);

		descView = (TextView)rootView.findViewById(R.id.desc);

		userNameView = (TextView)rootView.findViewById(R.id.user_name);
		txImage = (ImageView)rootView.findViewById(R.id.tx);

		View createInfoView = rootView.findViewById(R.id.create_user_info);

		joinBtn = rootView.findViewById(R.id.join_btn);
		visitBtn = rootView.findViewById(R.id.visit_btn);
		cancelBtn = rootView.findViewById(R.id.cancel_btn);

		createInfoView.setOnClickListener( new OpenUserHomeListener(this));
		visitBtn.setOnClickListener( new OpenCircleListener(this));
		// Visit starts hidden; bindInfo swaps it with the join button according to flag.
		visitBtn.setVisibility(View.GONE);

		joinBtn.setOnClickListener( new JoinClickListener(this));

		cancelBtn.setOnClickListener( new DismissClickListener(this) );

		popup = MyAlertDialog.create(context);

		popup.setTitle("云通讯录传送门");
		popup.setCustomView(rootView);
		popup.setOpAreaVisibility(View.GONE);
		popup.setHorizontalPadding(0);

		rootView.findViewById(R.id.root_view).setOnKeyListener(
				new BackKeyDismissListener(this) );

		loadingView = (LinearLayout)rootView.findViewById(R.id.loading);
		loadText =  (TextView)rootView.findViewById(R.id.loadText);

		loadResult = rootView.findViewById(R.id.load_result);

		retInfo = (TextView)rootView.findViewById(R.id.ret_info);

		this.refreshBtn = rootView.findViewById(R.id.refresh);
		View.OnClickListener refreshListener = new RefreshClickListener(this);
		if (this.refreshBtn != null){
			this.refreshBtn.setOnClickListener(refreshListener);
		}

	}

	/**
	 * Reads name, desc, uid, user_name, tx_id, img_id and flag. getString and getInt throw on a
	 * missing key, and the catch then leaves the views partly filled and the images unloaded.
	 */
	void bindInfo(JSONObject json){

		try{

			if ( json != null && json != null && json.getBoolean("ret")) {
				this.circleName = json.getString("name");
				this.circleDesc = json.getString("desc");
				this.creatorUid = json.getString("uid");
				this.creatorName= json.getString("user_name");
				this.txId = json.getString("tx_id");
				this.imgId = json.getString("img_id");

				Logger.log(TAG, "setWidgetVal: imgId:" + imgId + " tx_id:" + txId );

				flag = json.getInt("flag");

				circleName = ( circleName == null ) ? "" : circleName;
				circleDesc = ( circleDesc == null ) ? "" : circleDesc;

				nameView.setText("" + circleName);
				descView.setText("" + circleDesc); 
				userNameView.setText( creatorName );

				if ( flag >= 0 ){ // 已经是成员，显示可以进入的按钮

					visitBtn.setVisibility(View.VISIBLE);
					joinBtn.setVisibility(View.GONE);

				}else{ // 不是成员，显示可以加入的按钮

					visitBtn.setVisibility(View.GONE);
					joinBtn.setVisibility(View.VISIBLE);

				}

				loadLogo();
				loadTxImage();
			}

		}catch(Exception e ){
			Logger.log(TAG,""+e.getLocalizedMessage());
		}

	}

	// 加载logo/头像
	void loadLogo(){
		Drawable logo_draw = null;

		// An img_id of null or "0" falls back to the default users drawable. Otherwise the
		// loader's current result is wrapped now, and BitmapCallback replaces it once a bitmap
		// arrives.
		if ( imgId != null && ! imgId.equals("0")) {
			logo_draw = new BitmapDrawableWrapper( imageLoader.loadBitmap(imgId, new BitmapCallback(logoView)));
		}else{
			logo_draw = defaultLogo;
		}

		if ( logo_draw != null ){
			logoView.setBackgroundDrawable(logo_draw);
		}

	}

	void loadTxImage(){

		// txId has no "0" check, so it always goes through the loader.
		BitmapDrawableWrapper tx_draw = new BitmapDrawableWrapper(
				imageLoader.loadBitmap(txId, new BitmapCallback(txImage)));

		if (tx_draw != null){
			txImage.setBackgroundDrawable(tx_draw);
		}
	}


	/**
	 * Sets a loaded bitmap as the background of the given view. A null bitmap leaves the current
	 * background in place.
	 */
	public class BitmapCallback implements BitmapLoadListener{

		View view = null;

		public BitmapCallback(View v){
			view = v;
		}

		@Override
		public void onBitmapLoaded(Bitmap bitmap){
			if ( view != null ){
				if ( bitmap != null ){
					BitmapDrawableWrapper dw = new BitmapDrawableWrapper(bitmap);
					view.setBackgroundDrawable(dw);
				}
			}
		}

	}

	JSONObject  infoJson = null;
	/**
	 * Built with no Looper argument, so it posts to the thread that created the popup. Both
	 * response listeners hand their JSON over through a field and then post here.
	 */
	final Handler handler = new android.os.Handler();
    final Runnable infoRunnable = new InfoLoadRunnable(this);

    /**
     * Stays true from requestInfo until InfoLoadRunnable finishes, so taps in between send
     * nothing.
     */
    boolean     loadingFlag = false;

	void onInfoLoaded(){
		JSONObject info = infoJson;

		try{

			// A null reply or ret false shows the error area with the server's msg. state stays 1,
			// so refresh repeats the info request.
			if ( info == null || ! info.getBoolean("ret")) {

				String desc = "";
				if ( info != null ){
					desc = "原因：" + info.getString("msg");
				}

				retInfo.setText("无法获取通讯录资料！" + desc);
				loadResult.setVisibility(View.VISIBLE);

			}else{
				bindInfo(info);
				loadResult.setVisibility(View.GONE);

				state = 0;
			}

		}catch(Exception e ){
			Logger.log(TAG,""+e.getLocalizedMessage());
		}

	}

	public void requestInfo(){

		if(loadingFlag) {
			return;
		}

		loadingFlag = true;

		udid = prefs.getSystemInfoValue("ibg_udid");

		state = 1;

		loadingView.setVisibility(View.VISIBLE);

		loadResult.setVisibility(View.GONE);

		HttpRequest r = new HttpRequest(prefs);
		r.request(R.string.circle_info_flag_url, 
				new InfoResponseListener(this),
				new Object[]{
				"uid", udid, "cid", this.circleId
		});

	}

	/**
	 * The user counts as logged in only when the stored login_phone equals ibg_udid. A null
	 * login_phone or any mismatch shows a dialog and returns false. The method also refreshes udid
	 * for requestJoin.
	 */
	boolean checkLoggedIn(){

		String login_id = prefs.getSystemInfoValue("login_phone");

		udid = prefs.getSystemInfoValue("ibg_udid");

		Logger.log(TAG, "udid:" + login_id + " ibg_udid:" + udid );
				
		if ( ( login_id == null ) || ( ! login_id.equals(udid))){

			AlertDialog.Builder ad =  new AlertDialog.Builder(this.context);

			ad
			.setTitle("请先登录帐号")
			.setMessage( context.getResources().getString(R.string.not_login_info2))
			.setPositiveButton("确定",null)
			.create()
			.show();

			return false;
		}

		return true;
	}

	boolean joinFlag = false;
	JSONObject  joinJson = null;
	final Runnable joinRunnable = new JoinResultRunnable(this);

	/**
	 * Success and failure both end with state 0, which lets the join button's checks run again.
	 * The failure dialog shows the reply's msg, or an empty message when there was no reply.
	 */
	void onJoinResult(){
		JSONObject info = joinJson;

		try{

			// 提示申请请求成功
			if ( info != null && info.getBoolean("ret")) {
				
				new AlertDialog.Builder(this.context)
				.setTitle("验证请求发送成功")
				.setMessage("请等待通讯录管理员审核！")
				.setPositiveButton("确定",null)
				.create()
				.show();

				state = 0;
			} else { // 申请失败

				Logger.log(TAG, "json:" + info);

				String desc = "";
				if ( info != null ){
					desc = "原因：" + info.getString("msg");
				}

				new AlertDialog.Builder(this.context)
				.setTitle("发送申请请求失败")
				.setMessage("" + desc)
				.setPositiveButton("确定",null)
				.create()
				.show();

				state = 0;
			}

		}catch(Exception e ){
			Logger.log(TAG,""+e.getLocalizedMessage());
		}

	}


	void requestJoin(){
		// joinFlag stays set until JoinResultRunnable runs, so repeated confirms send only one
		// request.
		if ( joinFlag ){ return; }

		joinFlag = true;

		state = 2;

		HttpRequest r = new HttpRequest(prefs);

		r.request(R.string.join_circle_url, 
				new JoinResponseListener(this),
				new Object[]{
				"uid", udid, "cid", this.circleId
		});
	}


}
