package selnotia.lbbs;

import android.view.View;

import selnotia.tourism.R;

class DeleteKindClickListener implements View.OnClickListener {

	final ItemLongClickListener l;
	final LbbsNewsActivity.ChannelItem ki;

	DeleteKindClickListener(ItemLongClickListener l, LbbsNewsActivity.ChannelItem ki) { this.l = l; this.ki = ki; }

	/**
	 * Stores the kind before requesting, because the delete callback removes deletingKind from the
	 * list.
	 */
	public void onClick(View unused){
		l.activity.deletingKind = ki;
		l.activity.netPdRequester.request(R.string.bbs_net_pd_del_url,
						new Object[] {"kind_id", l.activity.kindId,
							      "net_id", ki.id, "net_kind", "huashuo_pd"});
	}
}
