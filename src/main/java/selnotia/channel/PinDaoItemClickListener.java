/*
 * Handles a tap in the channel picker. It saves the chosen channel's id and title in the shared
 * selectedMap, marks the tapped row, sets result code 88 and closes with the exit animation.
 */
package selnotia.channel;

import android.view.View;
import android.widget.AdapterView;

import selnotia.tourism.R;

class PinDaoItemClickListener implements AdapterView.OnItemClickListener {
    final SelectPinDaoActivity activity;

    PinDaoItemClickListener(SelectPinDaoActivity selectPinDaoActivity) {
        this.activity = selectPinDaoActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes displayList, so that list must match the rows the adapter shows.
        SelectPinDaoActivity.selectedMap.put("selectPindaoId", this.activity.displayList.get(position).id);
        SelectPinDaoActivity.selectedMap.put("selectPindao", this.activity.displayList.get(position).title);
        ((PinDaoAdapter.ViewHolder) view.getTag()).imageView.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.sure_addr_ico));
        this.activity.setResult(88);
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.dialog_exit, 0);
    }
}
