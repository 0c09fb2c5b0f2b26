/*
 * Toggles whether one adapter row's channel is in the saved list: it adds or removes the channel
 * through the adapter's cache listener, sets the row's selected flag from the result, then redraws
 * the list and forces a save, or shows a failure toast.
 */
package selnotia.pindao;

import android.view.View;
import android.widget.Toast;

import selnotia.util.Logger;

class FavoriteClickListener implements View.OnClickListener {

	final PindaoJiaAdapter adapter;
	final int position;

	FavoriteClickListener(PindaoJiaAdapter adapter, int pos){
		this.adapter = adapter;
		this.position = pos;
	}

	@Override
	public void onClick(View v){
		PindaoJia i = adapter.items.get(position);
		PindaoChannel n = adapter.items.get(position).channel;
		boolean op_ret = false;

		// A selected common-function channel can't be removed, so the toast explains this and
		// nothing changes.
		if(PindaoInfoParser.isCommKind(n.kind) && i.selected){
			Toast.makeText(adapter.context, "暂不支持删除常用功能！", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// processing makes a second tap do nothing while a toggle is still running.
		if(adapter.processing) return;
	
		adapter.processing = true;
		if(i.selected){
			op_ret = adapter.actionListener.removeItem(n);
			i.selected = !op_ret;
		}else{
			op_ret = adapter.actionListener.addItem(n);
			i.selected = op_ret ? true : false;
		}

		if(op_ret){
			adapter.notifyDataSetChanged();
			
			boolean saveRet = adapter.actionListener.onLoaded(null);
			Logger.log(PindaoJiaAdapter.TAG, "force save pindaoList:"+saveRet+" list-size:"+
				adapter.actionListener.getPindaoList().size());
		}else{
			Logger.log(PindaoJiaAdapter.TAG, "op-failed!");
			Toast.makeText(adapter.context, "操作失败!", Toast.LENGTH_SHORT).show();
		}

		adapter.processing = false;

	}

}
