/*
 * Shows the five titles in TITLES, all with the same icon, in a plain ListView. A tapped row opens
 * the activity at the same index in TARGETS.
 */
package selnotia.pindao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import selnotia.tourism.R;

import java.util.ArrayList;

/**
 * Picks which kind of channels to add: each row opens the screen listing that kind.
 */
public class PindaoKindSelectActivity extends Activity implements AdapterView.OnItemClickListener {
	public static String TAG = "PindaoKindSelectActivity-TAG";

	static final String[] TITLES = { "关注话说频道", "推荐频道", "热门频道", "附近频道", "创建话说频道" };
	/**
	 * Must stay index-aligned with TITLES. A row's position indexes this array directly, so a
	 * title without a matching target would throw when tapped.
	 */
	static final Class<?>[] TARGETS = { PindaoJiaHuashuoActivity.class, PindaoTjActivity.class,
			PindaoHotListActivity.class, PindaoNearbyListActivity.class, PindaoHuashuoCreatorActivity.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView list = new ListView(this);
		setContentView(list);
		ArrayList<PindaoKindItem> items = new ArrayList<PindaoKindItem>();
		for (String t : TITLES) {
			PindaoKindItem item = new PindaoKindItem();
			item.title = t;
			// Every row gets the same drawable; only the titles differ.
			item.icon = getResources().getDrawable(R.drawable.chanel_picture_nature);
			items.add(item);
		}
		list.setAdapter(new PindaoKindAdapter(this, items));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The ListView has no header, so the tapped position is the index into TARGETS.
		startActivity(new Intent(this, TARGETS[position]));
	}
}
