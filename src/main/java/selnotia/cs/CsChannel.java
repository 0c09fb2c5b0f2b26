/*
 * Turns a channel portal link into navigation: createInfo packs a kind id and kind name into a
 * PortalInfo, a registered prototype makes bound copies through createForView, and a click opens
 * SectionMainActivity for that kind.
 */
package selnotia.cs;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.activity.SectionMainActivity;

import selnotia.lbbs.LbbsMainCardListActivity;
import selnotia.util.Logger;

public class CsChannel extends CsPage{
	
	protected static String pageTypeName="频道";
	
	public static PortalInfo createInfo(String kindId,String kindName){
		return new PortalInfo(pageTypeName,kindId,kindName);
	}

	public CsChannel(){
		super();
	}
	
	public CsChannel(TextView _view,PortalInfo _info,int _start,int _end) {
		super(_view, _info, _start, _end);
	}
	
	@Override
	public CsPage createForView(TextView _view, PortalInfo _info, int _start,
			int _end) {
		return new CsChannel(_view,_info,_start,_end);
	}


	@Override
	public String getPageTypeName() {
		return pageTypeName;
	}

	@Override
	public void onClick(View widget) {

		Logger.log("CSPindao-TAG", "on click!");
		if(info==null || view==null)return;
		
		
		// The click opens SectionMainActivity directly and does not use buildIntent, so the click
		// target and buildIntent's intent are different screens.
		Intent intent = new Intent();
		intent.putExtra("from", "lbbs_post_view_activity");
		intent.putExtra("kind_id", info.id);
		intent.putExtra("kind_name", info.content);
		intent.setClass(view.getContext(), SectionMainActivity.class);
		
		view.getContext().startActivity(intent);

	}

	@Override
	public Intent buildIntent() {
		// Unlike onClick this has no null checks, so it needs an instance built with a view and
		// info; user_num and label are always sent as 0.
		Intent intent=new Intent(view.getContext(),
				LbbsMainCardListActivity.class);
		
		intent.putExtra("kind_id", info.id);
		intent.putExtra("kind", info.content);
		intent.putExtra("user_num", 0);
		intent.putExtra("label", 0);
		return intent;
	}

}
