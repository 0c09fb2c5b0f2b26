/*
 * A themed alert dialog built from the my_alert_dialog layout, with a title, a scrollable content
 * area and up to three buttons. setup inflates the layout at nearly screen width and binds the
 * left and right buttons to a default listener that only dismisses; the center button starts
 * hidden. Content is either text from setContentText, or a custom view from setContentView, which
 * removes the text view for good. show resizes the content area and scroll view around the custom
 * view first. Every button click passes through ClickWrapper: the caller's listener, then dismiss,
 * then dismissAction.
 */
package selnotia.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import selnotia.util.DisplayUtil;
import selnotia.tourism.R;

public class MyAlertDialog extends Dialog
{

	public static String TAG="MyAlertDialog";

	protected Context context = null;

	
	protected TextView titleView = null;

	protected LinearLayout contentArea = null;
	protected View opArea = null;	
	protected MyScrollView scrollView=null;
	protected View rootView=null;
	protected View contentView=null;
	protected TextView contentText=null;
	protected TextView leftButton=null;
	protected TextView rightButton=null;
	protected TextView centerButton=null;
	/**
	 * Optional action run by ClickWrapper after the dialog is dismissed; while it is null, nothing
	 * extra runs.
	 */
	protected Runnable dismissAction=null;

	
	protected MyAlertDialog(Context context, int theme) {
		super(context, theme);
		setup(context);
	}

	public static MyAlertDialog create(Context context){

		return new MyAlertDialog(context,R.style.CustomProgressDialog);
	}

	void setup(Context context ){
		this.context = context;
		// Width is screenWidth less 10 dp in pixels, and height wraps the content; for example,
		// screenWidth 1080 with dip2px returning 30 gives 1050 px.
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(DisplayUtil.screenWidth - DisplayUtil.dip2px(context,10),ViewGroup.LayoutParams.WRAP_CONTENT);

		// The two-argument super call sets the dialog's whole layout. The one-argument
		// setContentView below is overridden to put a view inside contentArea instead.
		super.setContentView(this.getLayoutInflater().inflate(
				R.layout.my_alert_dialog, null),lp);
		titleView = (TextView) findViewById(R.id.title);
		contentText = (TextView)findViewById(R.id.content_text);
		leftButton = (TextView)findViewById(R.id.left_btn);
		rightButton = (TextView)findViewById(R.id.right_btn);
		centerButton = (TextView)findViewById(R.id.center_btn);
		leftButton.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.VISIBLE);
		centerButton.setVisibility(View.GONE);
		// Both side buttons start bound to the default dismiss listener through ClickWrapper, so a
		// bare dialog still closes from either one.
		bindButton(leftButton, defaultClickListener);
    	bindButton(rightButton, defaultClickListener);
		
		contentArea = (LinearLayout) findViewById(R.id.content_area);
		scrollView = (MyScrollView) findViewById(R.id.scrollView);
		opArea = findViewById(R.id.op_area);
		rootView=findViewById(R.id.dialog_root_view);

		this.setOnKeyListener( new MyAlertDialogKeyListener(this));
		
	}
	
	public void  setHorizontalPadding(int widthDP){
		int width = DisplayUtil.dip2px(context, widthDP);
		// Only the left and right padding change; the current top and bottom padding are kept.
		rootView.setPadding(width, rootView.getPaddingTop(), width, rootView.getPaddingBottom());
	}

	public void setInterceptFlag(boolean flag){
		scrollView.setInterceptFlag(flag);
	}

	public void setOpAreaVisibility(int v){
		opArea.setVisibility(v);
	}
	

	public void dismissDialog(){
		this.dismiss();
	}

	public MyAlertDialog setTitle(String title) {
		this.titleView.setText(title);
		return this;
	}

	public MyAlertDialog setContentText(String text){
		if (contentText!=null){
			contentText.setVisibility(View.VISIBLE);
			contentText.setText(text);
			final int contentHeight=DisplayUtil.getViewHeight(contentText);
			// getMaxContentHeight is the cap when it exceeds 100 px; otherwise the cap is 200 dp.
			// For example, screenHeight 1920 with 140 dp at 420 px gives a cap of 1500.
			int maxHeight=getMaxContentHeight()>100 ? getMaxContentHeight() :DisplayUtil.dip2px(context, 200);
			
			
			// 如果高度大于最大限高，则用最大限高
			if( contentHeight >= maxHeight) {
				// Both views get the cap, so the text scrolls inside it, while shorter text keeps
				// the heights the layout gives.
				this.scrollView.getLayoutParams().height = maxHeight;
				this.contentArea.getLayoutParams().height = maxHeight;
			}
			
		}

		return this;
	}
	
	/**
	 * Wraps a caller's listener so that each click runs it, dismisses the dialog, then runs
	 * dismissAction. If the listener throws, both later steps are skipped.
	 */
	class ClickWrapper implements View.OnClickListener{
		View.OnClickListener  listener=null;
		public ClickWrapper(View.OnClickListener listener){
			this.listener=listener;
		}
		@Override
		public void onClick(View view){
			if (this.listener !=null)
				this.listener.onClick(view);
			
			dismissDialog();

			if (dismissAction !=null)
				dismissAction.run();
		}
	}
	
	/**
	 * Field initializers run after the Dialog constructor and before setup, so this listener
	 * already exists when setup binds it.
	 */
	View.OnClickListener defaultClickListener=new MyAlertDialogCancelListener(this);
	
	/**
	 * A null listener clears the handler and hides the view; any other listener is wrapped in
	 * ClickWrapper and makes the view visible.
	 */
	void bindButton(View v , View.OnClickListener listener){
		if (listener != null){
			v.setOnClickListener(new ClickWrapper(listener));
			v.setVisibility(View.VISIBLE);
		}else{
			v.setOnClickListener(null);
			v.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void show(){
		
		// Heights are recomputed just before showing, so a custom view that changed after
		// setContentView is still sized.
		adjustContentHeight();
		
		super.show();
		
	}
	
	/**
	 * Returns DisplayUtil.screenHeight less 140 dp in pixels; for example, 1920 less 420 gives
	 * 1500.
	 */
	int getMaxContentHeight(){
		if (context instanceof Activity)
			DisplayUtil.getScreenHeight( (Activity)context);
				
		int maxHeight=DisplayUtil.dip2px(context, 140);
		return DisplayUtil.screenHeight - maxHeight;
				
	}

	@Override
	public void setContentView(View v){
		
		// A null view is ignored. Otherwise the text view is removed and set to null, so later
		// setContentText calls do nothing.
		if (v!=null){
			if (contentText!=null){
				contentText.setVisibility(View.GONE);
				contentArea.removeView(contentText);
				contentText=null;
			}
			final int contentHeight=DisplayUtil.getViewHeight(v);
					
			int maxHeight=DisplayUtil.dip2px(context, 140);
			// A measured height of zero falls back to the screen height less 140 dp.
			final int targetHeight=contentHeight==0 ? (DisplayUtil.screenHeight - maxHeight) : contentHeight;
			
			LinearLayout.LayoutParams layoutParams = 
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			this.contentArea.addView(v,layoutParams);
			
			this.contentArea.getLayoutParams().height = targetHeight ;
			// contentArea keeps the full target height, but the scroll view is capped, so taller
			// content scrolls. For example, a target of 2000 with screenHeight 1920 and a 420 px
			// margin gives a 1500 px scroll view.
			int realContentHeight=targetHeight>DisplayUtil.screenHeight - maxHeight ? (DisplayUtil.screenHeight  - maxHeight) : targetHeight;
			this.scrollView.getLayoutParams().height=realContentHeight;
			
			// Stored so adjustContentHeight can measure the view again when the dialog is shown.
			this.contentView=v;
		}
	}
	
	/**
	 * Repeats the sizing from setContentView for the stored custom view, and does nothing when the
	 * dialog holds only text.
	 */
	public void adjustContentHeight(){
		if (contentView!=null){
			
			final int contentHeight=DisplayUtil.getViewHeight(contentView);
			int screenHeight=DisplayUtil.screenHeight;
					
			int maxHeight=DisplayUtil.dip2px(context, 140);
			final int targetHeight=contentHeight==0 ? (screenHeight - maxHeight) : contentHeight;
			
			LinearLayout.LayoutParams layoutParams = 
					new LinearLayout.LayoutParams
					(LinearLayout.LayoutParams.MATCH_PARENT,
							targetHeight==0 ? LinearLayout.LayoutParams.WRAP_CONTENT : targetHeight );
			
			this.contentArea.getLayoutParams().height = targetHeight ;
			int realContentHeight=targetHeight>screenHeight - maxHeight ? (screenHeight  - maxHeight) : targetHeight;
			this.scrollView.getLayoutParams().height=realContentHeight;
			contentView.invalidate();
			
		}
	}
	
	
	public TextView getTitleView(){
		return this.titleView;
	}

	public MyAlertDialog setCustomView(View v) {
		this.setContentView(v);
		

		return this;
	}

	// whichButton: 1 = left, 2 = center, 4 = right
	public MyAlertDialog setButton(int whichButton, View.OnClickListener listener) {
		// A null listener, or a value outside 1 to 4, leaves every button unchanged. Value 3
		// matches no case, so it changes nothing either.
		if (listener == null || whichButton <= 0 || whichButton >4){
		}else{
			
			switch( whichButton ){
			case 1:
				bindButton(leftButton, listener);
				break;
			case 2:
				bindButton(centerButton, listener);;
				break;
			case 4:
				bindButton(rightButton, listener);
				break;
			default:
				
			}
		}
		return this;
	}
	
	/**
	 * Unlike setButton, a null listener here hides the chosen button through bindButton. Text is
	 * set only when it is non-null and a known button was chosen, so 3 changes nothing.
	 */
	public MyAlertDialog setButtonWithText(String text,int whichButton, View.OnClickListener listener) {
		if (whichButton <= 0 || whichButton > 4){
		}else{
			
			TextView v=null;
			switch( whichButton ){
			case 1:
				v=leftButton;
				bindButton(v, listener);
				break;
				
			case 2:
				v=centerButton;
				bindButton(v, listener);
				break;
				
			case 4:
				v=rightButton;
				bindButton(v, listener);
				break;
				
			default:
				break;
				
			}
			if (text != null && v != null){
				v.setText(text);
			}
		}
		return this;
	}

}
