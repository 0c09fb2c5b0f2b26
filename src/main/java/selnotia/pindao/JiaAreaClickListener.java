/*
 * Reports a tapped row's item to the adapter's context as a selection, then marks the item
 * selected and redraws the list. The cast holds because the adapter attaches this listener only
 * when its context implements PindaoJiaListener.
 */
package selnotia.pindao;

import android.view.View;

class JiaAreaClickListener implements View.OnClickListener {

	final PindaoJiaAdapter adapter;
	final PindaoJia item;

	JiaAreaClickListener(PindaoJiaAdapter adapter, PindaoJia item){
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v){
		((PindaoJiaAdapter.PindaoJiaListener)adapter.context).onJiaSelected(item);
		item.selected = true;
		adapter.notifyDataSetChanged();
	}

}
