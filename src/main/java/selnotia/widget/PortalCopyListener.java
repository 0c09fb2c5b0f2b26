/*
 * Copies the URL built from the source's portal info to the clipboard on click, reading the info
 * again on each click.
 */
package selnotia.widget;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import selnotia.cs.CsUrl;
import selnotia.cs.PortalInfo;
import selnotia.util.Logger;

// 复制传送门地址
final class PortalCopyListener implements View.OnClickListener {

    PortalCopyListener(CSShareLayout.ShareSource s, Context i){
        provider = s;
        context = i;
    }

    CSShareLayout.ShareSource provider = null;
    Context context = null;

    @Override
    public void onClick(View v) {

        PortalInfo info = provider.getPortalInfo();

        Logger.log(CSShareLayout.TAG, "portal-info:" + info);

        String url = CsUrl.buildUrl(info);

        // The clipboard is written only when buildUrl gives a URL, but both log lines run either
        // way.
        if ( url != null ){
            ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText("" + url);
        }

        Logger.log(CSShareLayout.TAG, "复制内容：" + url);
    }

}
