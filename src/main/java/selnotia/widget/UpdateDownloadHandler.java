/*
 * Turns download status messages into feedback for the user. Codes 0 and 3 show a failure toast, 1
 * shows a progress toast, and 2 opens the downloaded file as an Android package through
 * ACTION_VIEW. Every case uses popWin.context, so that context must still be usable when the
 * messages arrive.
 */
package selnotia.widget;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;

import selnotia.util.Logger;

class UpdateDownloadHandler extends Handler {
	final UpdateAppPopWin popWin;

	UpdateDownloadHandler(UpdateAppPopWin popWin) {
		this.popWin = popWin;
	}

	public void handleMessage(Message message) {
		// Codes not listed here match no case and are ignored.
		switch (message.what) {// 关注消息来源
		case 0: // undown
			Logger.log(UpdateAppPopWin.TAG, "AppFileDownUtils-undown:");
			Toast.makeText(popWin.context, "未知错误导致下载更新失败！",
					Toast.LENGTH_SHORT).show();
			break;
		case 1: // downing
			Logger.log(UpdateAppPopWin.TAG, "AppFileDownUtils-downing!");
			Toast.makeText(popWin.context, "正在后台下载更新...",
					Toast.LENGTH_SHORT).show();
			break;
		case 2: // down finish
			Logger.log(UpdateAppPopWin.TAG, "AppFileDownUtils-down finish!");

			// The path comes from the file_url entry in the message bundle; string concatenation
			// turns a missing entry into the text null instead of throwing.
			Uri uri = Uri.fromFile(new File(""
					+ message.getData().get("file_url")));
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");


			popWin.context.startActivity(intent);

			break;
		case 3: // down failed
			Logger.log(UpdateAppPopWin.TAG, "AppFileDownUtils-down failed!");
			// The msg entry is shown as sent, and a missing entry shows null.
			Toast.makeText(popWin.context, "" + message.getData().get("msg"),
					Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
