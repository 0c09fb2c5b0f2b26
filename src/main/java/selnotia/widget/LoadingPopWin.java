/*
 * Shows the loading_progress layout in a 150 by 150 dp focusable popup centred on an anchor view.
 * create builds the popup through init, which must run before showLoading or hide, since both use
 * the popup and the views that init sets. setPopupShown shows the popup only when it is hidden and
 * asked to show, and dismisses it only when it is showing and asked to hide. It does nothing while
 * the popup is null.
 */
package selnotia.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import selnotia.util.DisplayUtil;
import selnotia.tourism.R;

public class LoadingPopWin {

	public static String TAG = "LoadingPopWin-TAG";
	Context context = null;
	PopupWindow popupWindow = null;

	/**
	 * No anchor is passed, so the popup anchors on the activity's window (its own content area has
	 * no window to show in).
	 */
	public static LoadingPopWin create(Context context,View.OnClickListener refreshListener){
		LoadingPopWin pw = new LoadingPopWin(context);
		return pw.init((View)null,refreshListener);
	}

	View contentArea = null;
	View loadingView = null;
	View refreshArea = null;
	TextView retInfoText = null;

	public void hide(){
		setPopupShown(false);
	}

	public void showLoading(){
		// The popup is reset to the spinner-only state before it is shown, so a reused popup never
		// opens with its refresh views visible.
		loadingView.setVisibility(View.VISIBLE);
		retInfoText.setVisibility(View.GONE);
		refreshArea.setVisibility(View.GONE);
		setPopupShown(true);
	}


	LoadingPopWin init(View anchor, View.OnClickListener refreshListener){

		View layout = LayoutInflater.from(context).inflate(R.layout.loading_progress, null);

		popupWindow = new PopupWindow(layout, DisplayUtil.dip2px(context,150.0),DisplayUtil.dip2px(context,150.0),true);
		popupWindow.setOutsideTouchable(true);
		// Outside touches may dismiss it. The popup stays focusable, as passed to the constructor,
		// so that it receives key events.
		popupWindow.setFocusable(true);

		contentArea = layout.findViewById(R.id.loading_area);
		loadingView = layout.findViewById(R.id.loading);
		retInfoText = (TextView)layout.findViewById(R.id.retInfo);
		refreshArea = layout.findViewById(R.id.refresh_area);
		// Only the refresh area gets the listener here, while LoadingDialog also wires the content
		// area and the info text.
		refreshArea.setOnClickListener(refreshListener);
		// A given anchor wins. Otherwise the activity's decor view is used, or the popup's own
		// content area when the context is not an activity.
		if (anchor != null)
			this.anchorView = anchor;
		else
			this.anchorView = context instanceof Activity ? ((Activity) context).getWindow().getDecorView() : contentArea;
		// Back is handled through contentArea's key listener, which gets key events only while
		// that view has focus.
		contentArea.setOnKeyListener(new LoadingPopWinKeyListener(this));

		return this;
	}
	public LoadingPopWin(Context context) {

		this.context = context;
	}

	View anchorView = null;
	void setPopupShown(boolean b){
		if(popupWindow != null){
			// Checking isShowing prevents dismissing a hidden popup and showing one twice.
			if (popupWindow.isShowing() && !b){
				popupWindow.dismiss();
			}else if (!popupWindow.isShowing() && b){
				popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
			}
		}	
	}
}
