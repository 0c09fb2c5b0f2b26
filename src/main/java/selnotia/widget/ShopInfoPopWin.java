/*
 * Shows a shop's info layout inside a MyAlertDialog and opens ShopServiceActivity for that shop.
 * The constructor builds and styles the ShopInfoLayout once and makes the whole layout clickable.
 * Each call to show wraps that layout in a new dialog with a confirm button and a cancel button.
 */
package selnotia.widget;

import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;

import selnotia.basic.ShopServiceActivity;
import selnotia.tourism.R;
import selnotia.util.DisplayUtil;

public class ShopInfoPopWin {
	
	public String TAG = "ShopInfoPopWin-TAG";
	
	ShopInfoLayout layout = null;
	Context context = null;
	String shopId = null;
	String shopName = null;
	PopupWindow popupWindow = null;
	
	public ShopInfoPopWin(Context context, String shopId, String shopName){
		
		this.context = context;
		
		layout = new ShopInfoLayout(context);
		this.shopId = shopId;
		this.shopName = shopName;
		layout.setShopId(shopId);
		
		// 5 dp converted to pixels for the current screen density, used on all four sides.
		int margin = DisplayUtil.dipToPx(context, 5.0);
		layout.setPadding(margin, margin, margin, margin);
		layout.setBackgroundResource(R.drawable.white);
		
		layout.setOnClickListener(new ShopInfoClick(this));
	}
	
	public void show(){
		MyAlertDialog dialog = MyAlertDialog.create(context);
		dialog.setTitle(context.getString(R.string.preview_tips));
		dialog.setCustomView(layout);
		// Button codes 1 and 4 go to MyAlertDialog as given: the first button opens the shop
		// service and then dismisses, and the second only dismisses.
		dialog
		.setButtonWithText("查看", 
				1, new PreviewConfirmClick(this, dialog))
		.setButtonWithText("取消", 
				4, new PreviewCancelClick(this, dialog));
		
		dialog.show();
	}
	
	void openShopService(){
		// Only the shop id and name are sent here, while ShopServiceClick also sends the image,
		// address, notice and phone.
		Intent intent = new Intent(context, ShopServiceActivity.class);
		intent.putExtra("shop_id", shopId); 
		intent.putExtra("shop_name", shopName); 
		context.startActivity(intent);
	}
	
}
