package selnotia.tourism;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The talk main page that the common-function link with id 4 opens: the huashuo main screen,
 * brought back to the front (or opened) in its place.
 */
public class HuashuoMainPageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, HuashuoMainActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
		finish();
	}
}
