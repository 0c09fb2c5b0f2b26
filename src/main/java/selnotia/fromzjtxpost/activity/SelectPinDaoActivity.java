/*
 * Asks PindaoSettings.fetchTjList for the recommended channels and passes the JSON answer to a
 * PinDaoListCallback built on this screen. Only then does it set the list adapter, from pindaoList
 * and the channel stored in PostSession.stringCache under "selectPindao". Until that answer
 * arrives the list has no adapter, so nothing is shown or clickable.
 */
package selnotia.fromzjtxpost.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import org.json.JSONObject;

import selnotia.fromzjtxpost.PostSession;
import selnotia.fromzjtxpost.adapter.SelectPinDaoAdapter;
import selnotia.pindao.PindaoChannel;
import selnotia.pindao.PindaoSettings;
import selnotia.tourism.R;

/**
 * Lists the recommended channels to post in; the channel picked becomes the posting screen's.
 */
public class SelectPinDaoActivity extends Activity {

	/**
	 * Null until something sets it, and read only once the fetch has answered, right after the
	 * callback has run.
	 */
	public List<PindaoChannel> pindaoList;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_select_pindao_zjtx);
		listView = (ListView) findViewById(R.id.select_pindao_list);
		// Set before any adapter exists; clicks can only reach it once the fetch has answered and
		// the adapter is in place.
		listView.setOnItemClickListener(new PinDaoSelectClickListener(this));
		findViewById(R.id.select_pindao_close).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.dialog_exit, 0);
			}
		});
		final PinDaoListCallback callback = new PinDaoListCallback(this);
		new PindaoSettings(this).fetchTjList(new PindaoSettings.TjCallback() {
			public void onTjResult(JSONObject json) {
				// Must run first: the adapter on the next line is built from pindaoList as it
				// stands after this call.
				callback.onTjResult(json);
				listView.setAdapter(new SelectPinDaoAdapter(SelectPinDaoActivity.this, pindaoList,
						PostSession.stringCache.get("selectPindao")));
			}
		});
	}
}
