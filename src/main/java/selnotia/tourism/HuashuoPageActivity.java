package selnotia.tourism;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import selnotia.widget.TitleSimpleLayout;

/**
 * A plain page of the app: a title bar whose back button closes it, and one line of text.
 */
public abstract class HuashuoPageActivity extends Activity {

	protected TextView textView = null;

	protected abstract String pageTitle();

	protected abstract String pageText();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huashuo_page);
		TitleSimpleLayout title = (TitleSimpleLayout) findViewById(R.id.title_area);
		title.setTitle(pageTitle());
		title.showButtons(true, false);
		textView = (TextView) findViewById(R.id.huashuo_page_text);
		textView.setText(pageText());
	}
}
