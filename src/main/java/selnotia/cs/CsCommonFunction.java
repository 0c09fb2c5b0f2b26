/*
 * Maps a portal entry onto a common-function screen. buildItem asks PindaoInfoParser for the
 * function id of a given string, stores it as the entry id and keeps the string as the entry's
 * second field. On click, and in buildIntent, the entry's id and title are wrapped in a
 * PindaoChannel of kind "comm_fuc", and the parser builds the Intent to launch. When a click
 * yields no Intent, a short toast is shown instead.
 */
package selnotia.cs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import selnotia.pindao.PindaoChannel;
import selnotia.pindao.PindaoInfoParser;
import selnotia.tourism.R;
import selnotia.util.Logger;

public class CsCommonFunction extends CsPage{
	protected static String label = "常用功能";
	
	PindaoInfoParser helper = null;
	
	public CsCommonFunction(){
		super();
	}
	
	/**
	 * Sets up only the parser, which is all buildItem needs; view, info and bounds stay unset.
	 */
	public CsCommonFunction(Context context){
		helper = new PindaoInfoParser(context);
	}
	
	public CsCommonFunction(TextView view, PortalInfo portalInfo, int start,
			int end) {
		super(view, portalInfo, start, end);
		helper = new PindaoInfoParser(view.getContext());
	}

	@Override
	public CsPage createForView(TextView view, PortalInfo portalInfo, int start,
			int end){
		return new CsCommonFunction(view,portalInfo,start,end);
	}
		
	@Override
	public String getPageTypeName(){
		return label;
	}
	
	/**
	 * helper must be non-null, so this works only on instances built with a context or a view.
	 * Example: a function id of 7 yields the entry id "7".
	 */
	public PortalInfo buildItem(String did){
		return new PortalInfo(label,helper.getFuncId(did) + "",did);
	}
	
	@Override
	public void onClick(View v){
		Logger.log("CSCommFunc-TAG", "into onClick!");
		if(info != null && view != null && view.getContext() instanceof Activity){
			Activity activity = (Activity)view.getContext();
			
			PindaoChannel c = new PindaoChannel();
			
			c.id = info.id;
			c.kind = "comm_fuc";
			c.title = info.title;
			
			Intent it = helper.buildCommIntent(c);
			
			if(it == null){
				Toast.makeText(view.getContext(), view.getContext().getString(R.string.cs_unexist), Toast.LENGTH_SHORT).show();
			}else{
				activity.startActivity(it);
			}
			
		}
	}
	
	@Override
	public Intent buildIntent(){
		Intent it = null;
		
		// Returns null when there is no entry, no view or no Activity host, and when the parser
		// gives no Intent.
		if(info != null && view != null && view.getContext() instanceof Activity){
			Activity activity = (Activity)view.getContext();
			
			PindaoChannel c = new PindaoChannel();
			
			c.id = info.id;
			c.kind = "comm_fuc";
			c.title = info.title;
			
			it = helper.buildCommIntent(c);
			
			if(it == null){
				return null;
			}
		}
		
		return it;
	}


}
