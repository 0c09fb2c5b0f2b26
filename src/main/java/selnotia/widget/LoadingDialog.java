/*
 * A themed dialog that shows the loading_progress layout as a spinner, with refresh parts that can
 * be hidden. The constructor inflates the layout and looks up its views, so setRefreshListener
 * works only after construction. showLoading shows the dialog, then switches it to the
 * spinner-only state. Outside touches, the back key through its key listener, and closeDialog all
 * dismiss it.
 */
package selnotia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import selnotia.util.Logger;
import selnotia.tourism.R;

public class LoadingDialog extends Dialog
{
	public static String TAG = "LoadingDialog-TAG";
	public Context context;
	public static int shownCount=0;
	public static int dismissedCount=0;
	


	public void closeDialog(){
		this.dismiss();
	}

	public static LoadingDialog create(Context context){

		return new LoadingDialog(context,R.style.CustomProgressDialog);
	}

	public static LoadingDialog createWithListener(Context context, View.OnClickListener refreshListener){
		LoadingDialog dlg = new LoadingDialog(context,R.style.CustomProgressDialog);
		dlg.setRefreshListener(refreshListener);
		return dlg;
	}
	View contentArea = null;
	View loadingView = null;
	View refreshArea = null;
	TextView retInfoText = null;

	void init(Context context ){
		this.context = context;
		this.setContentView(R.layout.loading_progress);
		contentArea = (View)findViewById(R.id.loading_area);
		loadingView = (View)findViewById(R.id.loading);
		retInfoText = (TextView)findViewById(R.id.retInfo);
		refreshArea = (View)findViewById(R.id.refresh_area);
		this.setCanceledOnTouchOutside(true);
		this.setCancelable(true);

		this.setOnKeyListener( new LoadingDialogKeyListener(this));
	}

	public void setRefreshListener(View.OnClickListener refreshListener){
		// init, called from the constructor, sets contentArea, so this guard fails only when the
		// layout has no loading_area view.
		if (contentArea != null ){
			Logger.log(TAG, "setRefreshLisenter! ");
			contentArea.setOnClickListener(refreshListener);
			// The same listener goes on the whole area, the refresh area and the info text, so a
			// tap on any of them triggers it.
			refreshArea.setOnClickListener(refreshListener);
			retInfoText.setOnClickListener(refreshListener);
		}
	}
	

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		init( context  );	
	}

	public void showLoading(){
		super.show();
		loadingView.setVisibility(View.VISIBLE);
		retInfoText.setVisibility(View.GONE);
		refreshArea.setVisibility(View.GONE);
	}

}
