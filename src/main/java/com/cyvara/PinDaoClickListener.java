/*
 * Handles a channel tap in SelectPinDaoActivity: reads the channel from the row's holder tag,
 * marks the row, records the title in keyValues and both id and displayed title on the posted
 * activity, then closes the screen with the exit animation.
 */
package com.cyvara;

import android.view.View;
import android.widget.AdapterView;

import selnotia.pindao.PindaoChannel;
import selnotia.tourism.R;

class PinDaoClickListener implements AdapterView.OnItemClickListener {
	
		private final SelectPinDaoActivity activity;
	
		PinDaoClickListener(SelectPinDaoActivity activity) {
			this.activity = activity;
		}
		
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			PinDaoAdapter.PinDaoViewHolder holder = (PinDaoAdapter.PinDaoViewHolder) view.getTag();
			PindaoChannel pInfo = holder.info;
			holder.selectedIcon.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.sure_addr_ico));
			
			SessionState.keyValues.put("selectPindao",  pInfo.title);
			SessionState.postedActivity.pindaoId = pInfo.id;
			SessionState.postedActivity.pindaoText.setText(pInfo.title);
			activity.finish();
			activity.overridePendingTransition(R.anim.dialog_exit, 0);
		}
	}
