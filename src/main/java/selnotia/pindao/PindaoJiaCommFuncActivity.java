/*
 * Builds one row for each enabled common function from the parser's funcNames and funcIds arrays.
 * Each row is marked if the function is already in the user's channel list. The rows and the list
 * cache are handed to PindaoJiaAdapter. A row tap asks the parser for an intent to open the
 * function.
 */
package selnotia.pindao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import selnotia.storage.InfoDbHelper;
import selnotia.tourism.R;

import java.util.ArrayList;

/**
 * The common functions ("comm_fuc") from the array resources. The add area puts a function into
 * the user's channel list; a tap on the row opens the function.
 */
public class PindaoJiaCommFuncActivity extends Activity implements AdapterView.OnItemClickListener {
	public static String TAG = "PindaoJiaCommFuncActivity-TAG";

	ArrayList<PindaoJia> funcList = new ArrayList<PindaoJia>();
	PindaoJiaAdapter funcAdapter = null;
	ListView listView = null;
	PindaoListCache listCache = null;
	PindaoInfoParser parser = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pindao_comm_func);

		listView = (ListView) findViewById(R.id.pindao_comm_list);
		listCache = new PindaoListCache(this, new InfoDbHelper(this), null, false, null, null);
		// The parser is the cache's own pindaoStore, so the rows and the cache read the same
		// function data.
		parser = listCache.pindaoStore;

		// funcNames and funcIds are read at the same index. Disabled functions are skipped, so a
		// row's position need not equal its array index.
		for (int i = 0; i < parser.funcNames.length; i++) {
			if (!PindaoInfoParser.isPindaoEnabled(this, parser.funcNames[i])) continue;
			PindaoJia jia = new PindaoJia();
			jia.channel = new PindaoChannel("" + parser.funcIds[i], "comm_fuc");
			jia.channel.title = parser.funcNames[i];
			jia.channel.imgId = "0";
			jia.channel.icon = parser.getFuncDrawable(jia.channel.id);
			jia.title = jia.channel.title;
			jia.logo = jia.channel.icon;
			// comm_fuc rows are looked up in the cache by title, while the other screens look up
			// their kinds by channel id.
			jia.selected = listCache.findPosition(jia.title, "comm_fuc") >= 0;
			funcList.add(jia);
		}
		funcAdapter = new PindaoJiaAdapter(this, funcList, listCache);
		listView.setAdapter(funcAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions map straight into funcList because the list has no header. buildIntent may
		// return null, and then the tap does nothing.
		Intent intent = parser.buildIntent(funcList.get(position).channel);
		if (intent != null) startActivity(intent);
	}
}
