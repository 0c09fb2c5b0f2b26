/*
 * Switches the activity to search mode; for a non-empty keyword from the input box, it points
 * queryUrl at the search resource and reloads from a reset page, and otherwise it shows a hint
 * dialog.
 */
package selnotia.pindao;

import android.app.AlertDialog;
import android.view.View;

import selnotia.tourism.R;

class SearchClickListener implements View.OnClickListener {

	final PindaoJiaHuashuoActivity activity;

	SearchClickListener(PindaoJiaHuashuoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v){
		activity.tabMode = 2;

		activity.keyword = activity.searchInput.getText().toString();

		if(activity.keyword != null && activity.keyword.length() > 0){
			activity.queryUrl = activity.getString(R.string.bbs_kinds_query_url);
			activity.resetPage();
			activity.loadPage();
		}else{
			new AlertDialog.Builder(activity).setTitle("请您输入正确的搜索关键词")
				.setMessage("可以为频道名称或者频道ID").create().show();
		}

	}

}
