/*
 * A clickable span that opens the phone dialer with a number filled in. ACTION_DIAL does not place
 * the call, so dialing is left to the user. Any exception while starting the dialer is caught, and
 * it is only logged in debug builds.
 */
package selnotia.cs;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import selnotia.tourism.AppConfig;
import selnotia.util.Logger;
import selnotia.widget.CommTextView;

public class CsPhoneSpan extends ClickableSpan{
	final CommTextView view;
	final String phone;
	final ImageHelper outer;
	
	public CsPhoneSpan(ImageHelper outer,String phone,CommTextView view){
		this.outer = outer;
		this.phone = phone;
		this.view = view;
	}
	
	@Override
	public void onClick(View v){
		try{
			// Example: phone "123" becomes the URI "tel:123".
			Uri uri = Uri.parse("tel:" + phone);
			Intent it = new Intent(Intent.ACTION_DIAL,uri);
			view.getContext().startActivity(it);
		}
		catch(Exception e){
			if(AppConfig.debug){
				Logger.log(ImageHelper.tag, "call phone:" + phone + " failed!");
			}
		}
	}
}
