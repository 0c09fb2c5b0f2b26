/*
 * Handles shop links: id and content hold the shop id and name, buildIntent targets
 * ShopServiceActivity, and a click shows a ShopInfoPopWin popup for the shop.
 */
package selnotia.cs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import selnotia.basic.ShopServiceActivity;
import selnotia.util.Logger;
import selnotia.widget.ShopInfoPopWin;

public class CsShop extends CsPage{
	
	protected static String pageTypeName="商铺";
	ShopInfoPopWin dialog=null;
	
	public static PortalInfo createInfo(String shopId,String shopName){
		return new PortalInfo(pageTypeName,shopId,shopName);
	}

	public CsShop(){
		super();
	}
	
	public CsShop(TextView _view,PortalInfo _info,int _start,int _end) {
		super(_view, _info, _start, _end);
	}
	
	@Override
	public CsPage createForView(TextView _view, PortalInfo _info, int _start,
			int _end) {
		
		return new CsShop(_view,_info,_start,_end);
	}

	
	@Override
	public String getPageTypeName() {
		return pageTypeName;
	}

	@Override
	public void onClick(View widget) {

		Logger.log("CSShop-TAG", "into onClick!");
		if(info==null || view==null)return;
		
		// There is no return after this launch, so with an Activity context the popup below is
		// shown too.
		if(directVisit){
			Intent intent=new Intent(view.getContext(),ShopServiceActivity.class);
			intent.putExtra("shop_id", info.id);
			intent.putExtra("shop_name", info.content);
			view.getContext().startActivity(intent);
		}
		
		if( ! (view.getContext() instanceof Activity) ){
			return;
		}else{
			// The popup is created once per CsShop instance and reused on later clicks of that
			// same instance.
			if(dialog==null){
				dialog=new ShopInfoPopWin(view.getContext(),info.id,info.content);
			}
			dialog.show();
		}
		
		
	}

	@Override
	public Intent buildIntent() {
		// Needs view and info set; neither is checked here.
		Intent intent=new Intent(view.getContext(),ShopServiceActivity.class);
		intent.putExtra("shop_id", info.id);
		intent.putExtra("shop_name", info.content);
		return intent;
	}

}
