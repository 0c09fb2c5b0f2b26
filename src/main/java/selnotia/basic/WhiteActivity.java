package selnotia.basic;

import android.app.Activity;
import android.os.Bundle;

import selnotia.tourism.R;

/** A blank page: the placeholder tab of a group and the "首页" page link. */
public class WhiteActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.white_bg);
	}
}
