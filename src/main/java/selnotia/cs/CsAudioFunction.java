/*
 * Turns a portal entry into a clickable audio item. buildItem packs an audio id and a duration,
 * optionally followed by ":" and a further string, into a PortalInfo under this class's label. A
 * click opens an audio player dialog built from that entry; the dialog is created on the first
 * click and reused on later ones.
 */
package selnotia.cs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import selnotia.util.Logger;

public class CsAudioFunction extends CsPage{
	protected static String label = "话音";
	selnotia.widget.AudioPlayDialog dialog = null;
	
	public CsAudioFunction(){
		super();
	}
	
	public CsAudioFunction(TextView view, PortalInfo portalInfo, int start,
			int end) {
		super(view, portalInfo, start, end);
	}

	@Override
	public CsPage createForView(TextView view, PortalInfo portalInfo, int start,
			int end){
		return new CsAudioFunction(view,portalInfo,start,end);
	}
			
	@Override
	public String getPageTypeName(){
		return label;
	}
	
	public static PortalInfo buildItem(String audioId,long duration,String sl){
		// Example: duration 5000 with sl "ab" gives "5000:ab"; with a null or empty sl it stays
		// "5000".
		String b = (duration + "");
		if(sl != null && sl.length() > 0){
			b = b + ":" + sl; 
		}
		
		return new PortalInfo(label,audioId,b);
	}
	
	@Override
	public void onClick(View v){
		Logger.log("CSAudio-TAG", "into onClick!");
		// Nothing happens unless an entry and a view exist and the view's context is an Activity.
		if(info != null && view != null && view.getContext() instanceof Activity){
			if(dialog == null){
				dialog = new selnotia.widget.AudioPlayDialog(view.getContext(),info);
			}
			dialog.show();
		}
	}
	
	@Override
	public Intent buildIntent(){
		return null;
	}
}
