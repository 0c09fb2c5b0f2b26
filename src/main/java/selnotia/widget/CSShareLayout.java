package selnotia.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import selnotia.cs.CsUrl;
import selnotia.cs.PortalInfo;
import selnotia.tourism.R;

/**
 * The share panel and the button that opens it. showShare opens the panel for a source of portal
 * info: "分享" sends the title, the content and the portal address to another app, "复制传送门"
 * copies the address, and "复制内容" copies the text of a source that also gives text. As a view,
 * a tap opens the panel for its own share info.
 */
public class CSShareLayout extends LinearLayout {

	public static String TAG = "CSShareLayout-TAG";

	public interface ShareSource {
		PortalInfo getPortalInfo();
	}

	public interface ShareTextSource {
		String getPortalString();
	}

	ShareSource shareInfo = null;

	public CSShareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new ShareClickListener(this));
	}

	public void setShareInfo(ShareSource source) {
		shareInfo = source;
	}

	public static void showShare(Context context, ShareSource source, String title, String content) {
		View panel = LayoutInflater.from(context).inflate(R.layout.cs_share_layout, null);
		panel.findViewById(R.id.share_send).setOnClickListener(new SendClick(context, source, title, content));
		panel.findViewById(R.id.share_copy_portal).setOnClickListener(new PortalCopyListener(source, context));
		View copyText = panel.findViewById(R.id.share_copy_text);
		if (source instanceof ShareTextSource)
			copyText.setOnClickListener(new StringCopyListener((ShareTextSource) source, context));
		else
			copyText.setVisibility(View.GONE);
		MyAlertDialog dialog = MyAlertDialog.create(context);
		dialog.setTitle(title == null ? "分享" : title);
		dialog.setCustomView(panel);
		dialog.setButtonWithText("", 1, null);
		dialog.show();
	}

	/** Sends the title as subject and the content followed by the portal address as text. */
	static class SendClick implements View.OnClickListener {
		final Context context;
		final ShareSource source;
		final String title;
		final String content;

		SendClick(Context context, ShareSource source, String title, String content) {
			this.context = context;
			this.source = source;
			this.title = title;
			this.content = content;
		}

		@Override
		public void onClick(View v) {
			String url = CsUrl.buildUrl(source.getPortalInfo());
			String text = (content == null ? "" : content + " ") + (url == null ? "" : url);
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("text/plain");
			send.putExtra(Intent.EXTRA_SUBJECT, title);
			send.putExtra(Intent.EXTRA_TEXT, text.trim());
			Intent chooser = Intent.createChooser(send, "分享到");
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(chooser);
		}
	}
}
