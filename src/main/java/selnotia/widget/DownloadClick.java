/*
 * Click listener for the update dialog's download button; it passes the URL and APK file name
 * captured at construction to UpdateAppPopWin.startBackgroundDownload.
 */
package selnotia.widget;

import android.view.View;

class DownloadClick implements View.OnClickListener{
	final UpdateAppPopWin owner;
	final String url;
	final String apkName;
	
	DownloadClick(UpdateAppPopWin owner, String url, String apkName){
		this.owner = owner;
		this.url = url;
		this.apkName = apkName;
	}
	
	public void onClick(View arg0) {
		owner.startBackgroundDownload(url, apkName);
	}
}
