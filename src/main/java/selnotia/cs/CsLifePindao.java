/*
 * Opens a shop list for a life channel: createInfo stores "kindName:keyword" as content with id
 * "-1", and onClick and buildIntent both split it on colons into the list's title and keywords.
 * Either path needs the view's context to be an Activity, and content that splits into fewer than
 * two parts leads to no navigation.
 */
package selnotia.cs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import selnotia.basic.ShopListActivity;
import selnotia.util.Logger;

public class CsLifePindao extends CsPage{
	
	protected static String pageTypeName="生活频道";
	
	public static PortalInfo createInfo(String kindName,String keyword){
		return new PortalInfo(pageTypeName,"-1",kindName+":"+keyword);
	}

	public CsLifePindao(){
		super();
	}
	
	public CsLifePindao(TextView _view,PortalInfo _info,int _start,int _end) {
		super(_view, _info, _start, _end);
	}
	
	@Override
	public CsPage createForView(TextView _view, PortalInfo _info, int _start,
			int _end) {
		
		return new CsLifePindao(_view,_info,_start,_end);
	}

	@Override
	public String getPageTypeName() {
		return pageTypeName;
	}

	@Override
	public void onClick(View widget) {
		Logger.log("CSLifePindao-TAG", "into onClick!");
		if(info==null || view==null)return;
		
		if( ! (view.getContext() instanceof Activity) ){
			return;
		}
		
		Activity activity=(Activity) view.getContext();
		
		String [] strs=null;
		if(info.content != null){
			strs=info.content.split(":");
		}
		
		// Only the first two parts are used, so "Food:pizza:hot" gives title "Food" and keywords
		// "pizza"; a keyword containing a colon is cut short.
		if(strs==null || strs.length<2)return;
		
		Intent intent=new Intent(activity,ShopListActivity.class);
		intent.putExtra("title", strs[0]);
		intent.putExtra("keywords", strs[1]);
		activity.startActivity(intent);
		
	}

	@Override
	public Intent buildIntent() {
		// Returns null for a non-Activity context or too few parts; view and info themselves are
		// not checked here.
		Intent intent=null;
		
		Activity activity=null;
		
		String [] strs=null;
		
		if(view.getContext() instanceof Activity){
			activity=(Activity) view.getContext();
			
			if(info.content != null){
				strs=info.content.split(":");
			}
			
			if(strs != null && strs.length >= 2){
				intent=new Intent(activity,ShopListActivity.class);
				intent.putExtra("title", strs[0]);
				intent.putExtra("keywords", strs[1]);
			}
			
		}
		
		return intent;
	}

}
