/*
 * A clickable span that opens a user's home page. It opens UserHomeActivity when uid matches the
 * locally stored udid, and LbbsUserHomeActivity otherwise. Both screens receive the uid, the user
 * name and tx_id as extras. imageId is used only in the debug log.
 */
package selnotia.cs;

import android.app.Activity;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import selnotia.basic.UserHomeActivity;
import selnotia.lbbs.LbbsUserHomeActivity;
import selnotia.storage.ShuijiDbHelper;
import selnotia.tourism.AppConfig;
import selnotia.util.Logger;

	class CsUserHomeSpan extends ClickableSpan{
		final TextView view;
		final String imageId;
		final String userName;
		final String uid;
		final String txId;
		final ImageHelper outer;
		
		CsUserHomeSpan(ImageHelper outer,String imageId,TextView view,String uid, String userName,String txId){
			this.outer = outer;
			this.imageId = imageId;
			this.view = view;
			this.uid = uid;
			this.userName = userName;
			this.txId = txId;
		}
		
		@Override
		public void onClick(View v){
			if(AppConfig.debug){
				Logger.log(ImageHelper.tag, "is click! img-id:" + imageId);
			}
			
			// Requires the TextView's context to be an Activity, because it is cast directly.
			Activity activity = (Activity)view.getContext();
			
			ShuijiDbHelper dbh = new ShuijiDbHelper(activity);
			
			String udid = dbh.getSystemInfoValue("ibg_udid");
			
			Intent it = null;
			// uid must be non-null; a null stored udid simply selects the other-user page.
			if(uid.equals(udid)){
				it = new Intent(activity,UserHomeActivity.class);
			}
			else{
				it = new Intent(activity,LbbsUserHomeActivity.class);	
			}
			
			it.putExtra("uid", uid);
			it.putExtra("name", userName);
			it.putExtra("tx_id", txId);
			
			view.getContext().startActivity(it);
		}
	}
