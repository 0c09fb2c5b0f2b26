/*
 * Wraps a portal entry for an id as a clickable item. When the item is tapped inside an Activity,
 * it shows a popup for that id anchored to the tapped view. buildItem stores the id and a second
 * string under this class's label. The view-based constructor also opens a ShuijiDbHelper on the
 * view's context, and the popup is created once and then reused.
 */
package selnotia.cs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import selnotia.storage.ShuijiDbHelper;
import selnotia.util.Logger;
import selnotia.widget.CircleInfoPopup;

public class CsCircleFunction extends CsPage{
	protected static String label = "通讯录";
	ShuijiDbHelper prefs = null;
	String udid = null;
	CircleInfoPopup dialog = null;
	
	public CsCircleFunction(){
		super();
	}
	
	public CsCircleFunction(TextView view, PortalInfo portalInfo, int start,
			int end) {
		super(view, portalInfo, start, end);
		// Needs a non-null view; the no-argument constructor leaves prefs null.
		prefs = new ShuijiDbHelper(view.getContext());
	}

	@Override
	public CsPage createForView(TextView view, PortalInfo portalInfo, int start,
			int end){
		return new CsCircleFunction(view,portalInfo,start,end);
	}
			
	@Override
	public String getPageTypeName(){
		return label;
	}
	
	public static PortalInfo buildItem(String did,String sl){
		return new PortalInfo(label,did,sl);
	}
	
	@Override
	public void onClick(View v){
		Logger.log("CSCircle-TAG", "into onClick!");
		if(info != null && view != null && view.getContext() instanceof Activity){
			Activity activity = (Activity)view.getContext();
			
			// Built from the id of the entry held at the first click; later clicks reuse this
			// popup.
			if(dialog == null)
				dialog = new CircleInfoPopup(activity,info.id);
			
			dialog.show2(view);			
		}		
	}
	
	@Override
	public Intent buildIntent(){
		return null;
	}
}
