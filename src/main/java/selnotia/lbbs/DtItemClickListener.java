/*
 * Opens a member's home screen when a cell in one group's grid is tapped, passing the member's id,
 * nickname and face URL as extras.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import selnotia.pindao.UserNetFriendItem;

class DtItemClickListener implements AdapterView.OnItemClickListener {
	final PindaoDtAdapter adapter;
	final DtInfo dt;

	DtItemClickListener(PindaoDtAdapter adapter, DtInfo dt) {
		this.adapter = adapter;
		this.dt = dt;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes dt.members directly, since the grid's adapter is built on that same
		// list and adds no header cells.
		UserNetFriendItem u = dt.members.get(position);
		Intent intent = new Intent(adapter.context, LbbsUserHomeActivity.class);
		intent.putExtra("uid", u.userId);
		intent.putExtra("name", u.nickName);
		intent.putExtra("tx_id", u.faceUrl);
		adapter.context.startActivity(intent);
	}
}
