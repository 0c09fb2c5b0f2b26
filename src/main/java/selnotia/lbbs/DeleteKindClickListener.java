/*
 * Confirm handler in the delete dialog. It records the chosen kind as deletingKind, then posts the
 * delete request with the current kind id and the chosen kind's id.
 */
package selnotia.lbbs;

import android.view.View;

import selnotia.tourism.R;

class DeleteKindClickListener implements View.OnClickListener {

	final ItemLongClickListener parent;
	final LbbsNewsActivity.ChannelItem kind;

	DeleteKindClickListener(ItemLongClickListener parent, LbbsNewsActivity.ChannelItem kind) { this.parent = parent; this.kind = kind; }

	public void onClick(View unused){
		// deletingKind is set before the request because DeleteKindCallback removes it from
		// kindList on success.
		parent.activity.deletingKind = kind;
		parent.activity.netPdRequester.request(R.string.bbs_net_pd_del_url,
						new Object[] {"kind_id", parent.activity.kindId,
							      "net_id", kind.id, "net_kind", "huashuo_pd"});
	}
}
