/*
 * Links a community portal to its main screen: createInfo joins the community name and kind as
 * "name.kind" with a fixed id of "0", and buildIntent splits that content back apart for onClick
 * to launch.
 */
package selnotia.cs;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import selnotia.tourism.HuashuoShequnMainActivity;
import selnotia.util.Logger;

public class CsCommunity extends CsPage{
	
	protected static String pageTypeName="社群";
	
	public static PortalInfo createInfo(String kind,String communityName){
		return new PortalInfo(pageTypeName,"0",communityName+"."+kind);
	}

	public CsCommunity(){
		super();
	}

	
	public CsCommunity(TextView _view,PortalInfo _info,int _start,int _end) {
		super(_view, _info, _start, _end);
	}
	
	@Override
	public CsPage createForView(TextView _view, PortalInfo _info, int _start,
			int _end) {
		return new CsCommunity(_view,_info,_start,_end);
	}

	
	@Override
	public String getPageTypeName() {
		return pageTypeName;
	}

	@Override
	public void onClick(View widget) {

		Logger.log("CSSheQun-TAG", "on click!");
		if(info==null || view==null)return;
		
		Intent intent=buildIntent();
		if(intent != null){
			view.getContext().startActivity(intent);
		}
	}

	@Override
	public Intent buildIntent() {
		Intent intent=null;
		
		// Content without a dot gives null, and onClick then does nothing.
		if(info==null || info.content == null || info.content.lastIndexOf('.') < 0)return null;

		intent=new Intent(view.getContext(), HuashuoShequnMainActivity.class);
		
		// The split is at the last dot, so the name may contain dots but the kind may not:
		// "a.b.sports" gives name "a.b" and kind "sports".
		int s0=info.content.lastIndexOf('.');
		
		String community_name=info.content.substring(0,s0);
		String kind=info.content.substring(s0+1,info.content.length());
		
		
		intent.putExtra("name", community_name);
		intent.putExtra("app_kind", kind);
		
		intent.putExtra("desc", "");
		intent.putExtra("logo", 0);
		
		return intent;
	}

}
