/*
 * Long-press handler for the kind list that lets managers delete an associated channel. It creates
 * the shared requester and dialog on first use, then opens the dialog for the pressed kind.
 */
package selnotia.lbbs;

import android.view.View;
import android.widget.AdapterView;

import selnotia.net.HttpRequester;
import selnotia.util.Logger;
import selnotia.widget.MyAlertDialog;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final LbbsMainCardListActivity activity;

	ItemLongClickListener(LbbsMainCardListActivity activity) {this.activity = activity;}

	public boolean onItemLongClick(AdapterView<?> av, View v, int pos, long id) {

		boolean processed;
		LbbsNewsActivity.ChannelItem ki;

		if (activity.kindList != null && pos < activity.kindList.size() && pos >= 0) {

			// The requester, its delete listener and the dialog are created together on the first
			// valid long press and reused after that.
			if (activity.netPdRequester == null) {
				activity.netPdRequester = new HttpRequester(activity);

				activity.netPdRequester.setListener(activity.netPdDeleteListener);

				activity.deleteDialog = MyAlertDialog.create(activity);
			}

			processed = false;
			ki = activity.kindList.get(pos);

			Logger.log(LbbsMainCardListActivity.TAG, "onItemLongClick-kind_pm:" + activity.kindPm);
			// Non-managers and the first 关联频道 entry are not handled, so false is returned and the
			// press is not consumed.
			if (activity.isManager && !(pos == 0 && "关联频道".equals(ki.name))) {
				processed = true;
				activity.deleteDialog.setTitle("删除关联频道");
				// Button 1 gets a new DeleteKindClickListener for this kind on every long press.
				activity.deleteDialog.setButton(
						1, new DeleteKindClickListener(this, ki)
				).show();
			}

		} else {
			processed = false;
		}

		return processed;
	}
}
