/*
 * Hosts a bottom bar of four tab buttons and swaps an embedded activity's window into the root
 * LinearLayout for the chosen tab. onCreate reads the kind and kind_id extras. initPages then
 * fills each slot with a placeholder view, and setupTabs binds the buttons and selects tab 0.
 * Selecting a tab records its index and calls showPage. If the slot still holds its placeholder,
 * showPage starts the tab's activity through the local activity manager and keeps its decor view,
 * so later visits reuse it. Tab 3 only changes its icon and never switches the page.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import selnotia.basic.SelnotiaActivityGroup;
import selnotia.basic.WhiteActivity;
import selnotia.storage.ShuijiDbHelper;
import selnotia.tourism.R;
import selnotia.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class DGCLbbsMainActivity extends SelnotiaActivityGroup{

	public	String logTag = "DGCLbbsMainActivity-TAG";
	LinearLayout container =null;
	List<View> pageViews;
	View currentView =null;
	LayoutInflater inflater ;
	/**
	 * Stays -1 until the first select(); after that it is the index of the page last shown.
	 */
	int currentIndex =-1;
	/**
	 * Index that loadCurrentPage loads; select() sets it just before calling showPage, so it
	 * matches the index being shown.
	 */
	int tabIndex = 0;
	final int tabCount=4;
	/**
	 * Holds the placeholder inflated for each slot; a slot in pageViews that still equals its
	 * entry here has not been loaded yet.
	 */
	List<View> pageCache = new ArrayList<View>();
	String kindId = null;
	String kind = null;

	/**
	 * One bottom-bar button: the view it controls, its drawables and label, and the index used to
	 * pick its page.
	 */
	class OpButton {
		int index;
		int viewId;
		int background;
		int pressedBackground;
		int iconBackground;
		int textResId;
		int selectedIconBackground;

		boolean selected = false;
		
	 public OpButton(int index,int viewId,int background,int pressedBackground,
				int iconBackground,int selectedIconBackground,int textResId){
			this.index = index;
			this.viewId = viewId;
			this.background = background;
			this.pressedBackground = pressedBackground;
			this.iconBackground = iconBackground;
			this.selectedIconBackground = selectedIconBackground;
			this.textResId = textResId;
		}
		
		/**
		 * Looks the button up in the activity's content view, so it works only after
		 * setContentView. It sets the normal icon and label and attaches the listener when one is
		 * given. The label is gray, or red for index 3.
		 */
		void bind(View.OnClickListener listener){		
			View tmp = findViewById(viewId);			
			tmp.setBackgroundResource(background);

			View logo = tmp.findViewById(R.id.op_logo);
		    TextView tv = (TextView)tmp.findViewById(R.id.op_text);

		    logo.setBackgroundResource(iconBackground);
			tv.setText(getString(textResId));
			if(listener != null)
				tmp.setOnClickListener(listener);
			
			if(index != 3){
				tv.setTextColor(getResources().getColor(R.drawable.dgc_comm_gray));
			}
			else{
				tv.setTextColor(getResources().getColor(R.drawable.red));
			}
		}
		
		/**
		 * Marks this button as the current tab by writing both index fields and swaps in the
		 * selected icon. Except for index 3, it also turns the label blue and shows the page.
		 * Index 3 keeps its red label and leaves the current page in place.
		 */
		void select(){
			currentIndex = index;
			tabIndex = index;
			
			View tmp = findViewById(viewId);
			tmp.setBackgroundResource(background);
			
			View logo = tmp.findViewById(R.id.op_logo);
			logo.setBackgroundResource(selectedIconBackground);
			
		    TextView tv = (TextView)tmp.findViewById(R.id.op_text);
		   
		    if(index != 3){
		    	tv.setTextColor(getResources().getColor(R.drawable.dgc_comm_blue));
		    }
		    
			if(index != 3)
				showPage(index);
		}

		/** Puts the button back to its unselected look; the page stays loaded for later visits. */
		void deselect(View v){
			View tmp = findViewById(viewId);
			tmp.findViewById(R.id.op_logo).setBackgroundResource(iconBackground);
			if(index != 3)
				((TextView)tmp.findViewById(R.id.op_text)).setTextColor(getResources().getColor(R.drawable.dgc_comm_gray));
		}
	}
	
	/**
	 * Filled by setupTab in index order, so each entry's position equals its own index.
	 */
	OpButton[] tabButtons = new OpButton[tabCount];
	
	    //tab标签的tag
	String[] tabTags = {"0","1","2","3","4"};
	 @Override
	    public void onCreate(Bundle savedInstanceState){    
	        super.onCreate(savedInstanceState);
	        
	        // Window features must be requested before setContentView, so these calls stay ahead
	        // of it.
	        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        this.setContentView(R.layout.dgc_pindao_main);
	    	// kindId and kind stay null when the launching intent lacks those extras; createIntent
	    	// passes them on as they are.
	    	if(getIntent()!=null){
	    		kindId=getIntent().getStringExtra("kind_id");
	    		kind=getIntent().getStringExtra("kind");
	    	}
	        initPages();
	        
	 }
	 
	    /**
	     * Both lists get the same placeholder object for each slot, so showPage can spot an
	     * unloaded slot with equals. setupTabs runs last because selecting tab 0 reads pageViews.
	     */
	    void initPages(){	    	
	        container = (LinearLayout)findViewById(R.id.root_view);
	        pageViews = new ArrayList<View>();
	        inflater = getLayoutInflater();        
	        for(int i=0;i<tabCount;i++){
	        	View tmp;

	        	tmp = inflater.inflate(R.layout.white_bg, null);
	    	
	        	pageViews.add(tmp);
	        	pageCache.add(tmp);	        	
	        }  
	        setupTabs();	        
	    }
	    
	    /**
	     * Detaches the page shown now, then attaches the page for index, loading it first when the
	     * slot is null or still its placeholder. For example, the first visit to tab 1 finds the
	     * white_bg placeholder, loads the posts page and stores its view. A second visit skips
	     * loading and re-adds the stored view.
	     */
	    void showPage(int index){
	    	if(currentView!=null){
	    		container.removeView(currentView);
	    		currentView=null;
	    	}
	    	currentView = pageViews.get(index);
	    	// loadCurrentPage reads tabIndex rather than index, so callers must set tabIndex
	    	// first, as select() does.
	    	if(currentView ==null || (currentView.equals(pageCache.get(index)))){
	    		loadCurrentPage();
	    	}

	    	// A null result from loading leaves the container empty and shows a long toast
	    	// instead.
	    	if(currentView!=null)
	    		container.addView(currentView,new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, 
						LinearLayout.LayoutParams.FILL_PARENT));
	    	else
	    		Toast.makeText(this, "该页面无法启动", Toast.LENGTH_LONG).show();
	    	currentIndex = index;
	    }
	    
	    /**
	     * Creates the button for one slot and binds it at once; the slot's view id must exist in
	     * the content layout.
	     */
	    void setupTab(int index,int viewId,int background,int pressedBackground,
				int iconBackground,int selectedIconBackground,int textResId,View.OnClickListener listener){
		
	    	tabButtons[index] = new OpButton(index,viewId,background,pressedBackground,
					iconBackground,selectedIconBackground,textResId);
	    	tabButtons[index].bind(listener);
	    }
	    
	    void setupTabs(){
	    	setupTab(0, R.id.op_index, R.drawable.dgc_pindao_main_op_bg_left_selector, 
	    			R.drawable.dgc_pindao_op_bg_left_pressed, 
	    			R.drawable.dgc_pindao_main_op_icon_index_selector, 
	    			R.drawable.home_blue_ico, 
	    			R.string.dgc_pindao_op_index, new TabClickListener(this));
			
	    	setupTab(1, R.id.op_post, R.drawable.dgc_pindao_main_op_bg_center_selector, 
	    			R.drawable.dgc_pindao_op_bg_center_pressed, 
	    			R.drawable.dgc_pindao_main_op_icon_post_selector, 
	    			R.drawable.new_blue_ico, 
	    			R.string.dgc_pindao_op_post, new TabClickListener2(this));
	    	setupTab(2, R.id.op_fans, R.drawable.dgc_pindao_main_op_bg_center_selector, 
	    			R.drawable.dgc_pindao_op_bg_center_pressed, 
	    			R.drawable.dgc_pindao_main_op_icon_fans_selector, 
	    			R.drawable.friend_blue_ico, 
	    			R.string.dgc_pindao_op_fans, new  TabClickListener3(this));	    
	    	setupTab(3, R.id.op_new_post, R.drawable.dgc_pindao_main_op_bg_right_selector, 
	    			R.drawable.dgc_pindao_main_op_bg_right_selector, 
	    			R.drawable.pindao_main_op_icon_post_selector,
	    			R.drawable.write_blue_ico, 
	    			R.string.dgc_pindao_op_new_post, new DgcLoginOrPostClick(this));

	    	// Runs after all four buttons are bound and shows tab 0's page, so the screen opens on
	    	// the index page.
	    	tabButtons[0].select();
	    }
	    
	    /**
	     * Every tab activity gets the category values received in onCreate plus a fixed label of
	     * 0.
	     */
	    Intent createIntent(Class<?> cls){
    	 	  Intent intent = new Intent(this,cls);
    	 	  intent.putExtra("kind", kind);

    	 	  intent.putExtra("kind_id",kindId);
    	 	  intent.putExtra("label", 0);
    	 	  
    	 	  intent.putExtra("pindao", "");
    	 	  return intent;
	    }
	    
	    /**
	     * Starts the activity for index inside this group with the id
	     * "huashuoMainView:tab:<index>" and returns its decor view for embedding; tab 2, for
	     * example, uses "huashuoMainView:tab:2". Indexes 0 to 2 get the card list, posts and
	     * members activities. Any other index gets WhiteActivity without the category extras.
	     */
	    View getTabView(int index){
	    	Intent intent = null;
	    	View view = null;
	    	String key = null;
	    	if(!(pageViews.get(index).equals(pageCache.get(index)))){
	    		key = "huashuoFeedView"+":"+tabTags[index];
	    	}
	    	tabTags[index] = "tab"+":"+index;
	    	switch(index){
	    	case 0:
	    		intent = this.createIntent(LbbsMainCardListActivity.class);
	    		view = getLocalActivityManager().startActivity("huashuoMainView"+":"+tabTags[index], 
	    				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
	    		break;
	    	case 1:
	    		intent = this.createIntent(LbbsMainPostsActivity.class);
	    		view = getLocalActivityManager().startActivity("huashuoMainView"+":"+tabTags[index], 
	    				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
	    		break;
	    	case 2:
	    		intent = this.createIntent(LbbsMainMemsActivity.class);
	    		view = getLocalActivityManager().startActivity("huashuoMainView"+":"+tabTags[index], 
	    				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
	    		break;
	    	default:
	    		intent = new Intent(this, WhiteActivity.class);
	    		view = getLocalActivityManager().startActivity("huashuoMainView"+":"+tabTags[index], 
	    				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
	    	
	    	}

		 
	    	return view;
	    }
	    
	    /**
	     * Replaces the slot for tabIndex with the loaded view. The placeholder test in showPage
	     * then fails on later visits, so the page is reused.
	     */
	    void loadCurrentPage(){
	    	int index = tabIndex;
	    	currentView = null;
	    	currentView = this.getTabView(index);
	    	pageViews.set(index, currentView);
	    }
	    
	    
	    
	    /**
	     * Reads login_phone and ibg_udid from the local system info table. It returns true only
	     * when login_phone is non-null and equal to ibg_udid, so a missing login_phone gives false
	     * even when ibg_udid is also missing.
	     */
	    boolean isLoginPhoneSameAsUdid(){
	    	ShuijiDbHelper db = new ShuijiDbHelper(this);
	    	String udid = db.getSystemInfoValue("login_phone");
	    	String ibgUdid = db.getSystemInfoValue("ibg_udid");
	    	
	    	Logger.log(logTag, "udid:"+udid+" ibg_udid:"+ibgUdid);
	    	if(udid != null && udid.equals(ibgUdid)){
	    		//设备udid与登陆手机相同
	    		return true;
	    	}
	    	else{
	    		//设备udid与登陆手机不同
	    		return false;
	    	}
	    }
}
