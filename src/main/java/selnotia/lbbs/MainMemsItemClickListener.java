/*
 * Opens LbbsUserHomeActivity for the tapped member, passing the member's user id, nickname and
 * face URL as the uid, name and tx_id extras.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import selnotia.pindao.UserNetFriendItem;

class MainMemsItemClickListener implements AdapterView.OnItemClickListener {

	LbbsMainMemsActivity activity;
	
	public MainMemsItemClickListener(LbbsMainMemsActivity act) {
		
		this.activity=act;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// The position indexes activity.members directly, so the grid's adapter must list members
		// in that same order.
		UserNetFriendItem m=activity.members.get(position);
		
		Intent intent=new Intent(activity,LbbsUserHomeActivity.class);
		
		intent.putExtra("uid",m.userId);
		intent.putExtra("name", m.nickName);
		intent.putExtra("tx_id",m.faceUrl);
		
		activity.startActivity(intent);
		
	}

}
