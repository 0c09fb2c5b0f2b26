/*
 * Shows the place list already held in PostSession through AddressAdapter and hands taps to
 * AddressItemClickListener. The loading view is hidden straight away because nothing is fetched
 * here. The close button ends the screen with the dialog exit animation.
 */
package selnotia.fromzjtxpost.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import selnotia.fromzjtxpost.PostSession;
import selnotia.fromzjtxpost.adapter.AddressAdapter;
import selnotia.tourism.R;

/**
 * Lists the places the posting screen found (PostSession.itemList); a tapped place becomes its
 * address.
 */
public class SelectAddressActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_select_address);
		findViewById(R.id.select_address_loading).setVisibility(View.GONE);
		ListView listView = (ListView) findViewById(R.id.select_address_list);
		// The rows come from static state shared with the posting screen, not from a request made
		// here.
		listView.setAdapter(new AddressAdapter(this, PostSession.itemList));
		listView.setOnItemClickListener(new AddressItemClickListener(this));
		findViewById(R.id.select_address_close).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				// Called right after finish() so the transition applies to this close. dialog_exit
				// is given as the entering animation, and 0 means none for the leaving one.
				overridePendingTransition(R.anim.dialog_exit, 0);
			}
		});
	}
}
