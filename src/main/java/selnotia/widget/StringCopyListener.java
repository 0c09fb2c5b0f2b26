/*
 * Copies the text from the ShareTextSource to the clipboard, reading it again on every click.
 */
package selnotia.widget;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import selnotia.util.Logger;

// 复制传送门地址
final class StringCopyListener implements View.OnClickListener {

    StringCopyListener(CSShareLayout.ShareTextSource s, Context i){
        source = s;
        context = i;
    }

    CSShareLayout.ShareTextSource source = null;
    Context context = null;

    @Override
    public void onClick(View v) {

        String str = source.getPortalString();

        Logger.log(CSShareLayout.TAG, "portal-string:" + str);

        // A null string leaves the clipboard unchanged, and the log lines run either way.
        if ( str != null ){
            ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText("" + str);
        }

        Logger.log(CSShareLayout.TAG, "复制内容：" + str);
    }

}
