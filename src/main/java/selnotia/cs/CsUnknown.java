/*
 * Fallback for links whose type has no registered page: a click with an Activity context shows an
 * UnknownPortalPopup built from the parsed info, and buildIntent gives no intent.
 */
package selnotia.cs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import selnotia.util.Logger;
import selnotia.widget.UnknownPortalPopup;

public class CsUnknown extends CsPage{
	/**
	 * CsParser.linkify uses this value as its fallback key, and register stores this page under
	 * the same value through getPageTypeName.
	 */
	protected static String pageTypeName="unkown";
	UnknownPortalPopup dialog=null;

	public CsUnknown(){
		super();
	}
	
	public CsUnknown(TextView _view,PortalInfo _info,int _start,int _end) {
		super(_view, _info, _start, _end);
	}
	
	@Override
	public CsPage createForView(TextView _view, PortalInfo _info, int _start,
			int _end) {
		
		return new CsUnknown(_view,_info,_start,_end);
	}

	
	@Override
	public String getPageTypeName() {
		return pageTypeName;
	}

	@Override
	public void onClick(View widget) {
		Logger.log("CSUnkown-TAG", "into onClick!");
		if(info==null || view==null)return;
		
		if( ! (view.getContext() instanceof Activity) ){
			return;
		}
		
		if(dialog==null){
			dialog=new UnknownPortalPopup(view.getContext(), info);
		}
		
		dialog.showUpgradeDialog();
		
	}

	@Override
	public Intent buildIntent() {
		return null;
	}

}
