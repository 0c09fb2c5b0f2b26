package selnotia.channel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevio.dgc.UrlUtil;
import com.eltevio.dgc.entity.ItemEntity;
import com.eltevio.dgc.util.http.ApiClient;
import com.eltevio.dgc.util.prefs.UserPrefs;
import com.waychel.tools.http.RequestParams;
import com.waychel.tools.http.client.HttpRequest;

import cn.sharesdk.onekeyshare.OnekeyShare;

import selnotia.tourism.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.NumberFormat;

/**
 * Shows the page "url" (titled "title"). Its menu comments on the page with a screenshot (the
 * screenshot is uploaded, then the comment on "target_id" is sent with the image's id), shares a
 * screenshot or the address, or copies the address. While the menu shows, a touch on the page
 * closes it.
 */
public class MoreInfoWebViewActivity extends Activity {
	static final String[] MENU = {"截图评论", "截图分享", "复制网址", "分享网址"};

	Context context = null;
	String url = null;
	String targetId = null;
	final NumberFormat percentFormat = NumberFormat.getPercentInstance();
	WebView webView = null;
	ListView menuView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_info_webview);
		context = this;
		url = getIntent().getStringExtra("url");
		targetId = getIntent().getStringExtra("target_id");
		String title = getIntent().getStringExtra("title");
		if (title != null) setTitle(title);
		((TextView) findViewById(R.id.more_info_title)).setText(getTitle());

		webView = (WebView) findViewById(R.id.more_info_web);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);

		menuView = (ListView) findViewById(R.id.more_info_menu);
		ItemEntity[] items = new ItemEntity[MENU.length];
		for (int i = 0; i < MENU.length; i++) items[i] = new ItemEntity(MENU[i]);
		menuView.setAdapter(new ArrayAdapter<ItemEntity>(this, android.R.layout.simple_list_item_1, items) {
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView row = (TextView) super.getView(position, convertView, parent);
				row.setText(getItem(position).getItemName());
				return row;
			}
		});
		menuView.setOnItemClickListener(new ShareMenuItemClickListener(this));
		findViewById(R.id.more_info_more).setOnClickListener(new MoreInfoToggleClickListener(this));
		findViewById(R.id.more_info_share).setOnClickListener(new ShareClickListener(this, null, url));
		findViewById(R.id.more_info_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	boolean isMenuShowing() {
		return menuView.getVisibility() == View.VISIBLE;
	}

	/** Shows the menu; until it closes, touches on the page only close it. */
	void showMenu() {
		menuView.setVisibility(View.VISIBLE);
		webView.setOnTouchListener(new WebViewTouchListener(this));
	}

	void hideMenu() {
		menuView.setVisibility(View.GONE);
		webView.setOnTouchListener(null);
		webView.setFocusable(true);
	}

	void showToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** Draws the screen into a PNG file in the cache folder. */
	File takeScreenshot() {
		View root = getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File(getCacheDir(), "screenshot_" + System.currentTimeMillis() + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			showToast("截图保存失败");
		}
		return file;
	}

	/**
	 * Shares the page through the platform list: text (the page's title and address when null),
	 * the address as a link when withUrl, and the screenshot at imagePath for WeChat when given.
	 * A silent share reports no outcome.
	 */
	void share(String text, boolean silent, boolean withUrl, String imagePath) {
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(getTitle().toString());
		oks.setText(text != null ? text : getTitle() + " " + url);
		if (withUrl) oks.setUrl(url);
		if (!silent) oks.setCallback(new SharePlatformActionListener(this));
		oks.setShareContentCustomizeCallback(new ShareContentCustomizer(this, imagePath));
		oks.show(context);
	}

	/** Uploads the screenshot; ImageUploadCallback sends the comment once it has the image's id. */
	void uploadScreenshot(Dialog dialog, File file, TextView commentButtonView, TextView progressView, EditText commentInput) {
		commentButtonView.setText("正在上传截图...");
		RequestParams params = new RequestParams();
		params.add("token", UserPrefs.getInstance().getToken());
		params.add("file", file);
		new ApiClient().send(HttpRequest.HttpMethod.POST, UrlUtil.getUrl(getApplication(), R.string.dgc_up_img_url), params,
				new ImageUploadCallback(this, progressView, commentButtonView, dialog, commentInput));
	}

	/** Sends the comment on targetId with the uploaded screenshot imgId. */
	void sendComment(String imgId, Dialog dialog, EditText commentInput, TextView commentButtonView) {
		RequestParams params = new RequestParams();
		params.add("token", UserPrefs.getInstance().getToken(), "target_id", targetId, "img_id", imgId,
				"content", commentInput.getText().toString().trim());
		new ApiClient().send(HttpRequest.HttpMethod.POST, UrlUtil.getUrl(getApplication(), R.string.dgc_comment_url), params,
				new CommentRequestCallback(this, dialog, commentButtonView));
	}
}
