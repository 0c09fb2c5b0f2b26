/*
 * Installs the newly built visitors adapter in the list view, then sets the scroll position and
 * footer for the page just loaded.
 */
package selnotia.lbbs;

import android.os.Parcelable;

class RestoreAdapterRunnable implements Runnable{
	final VisitorsLoadRunnable holder;
	RestoreAdapterRunnable(VisitorsLoadRunnable holder){
		this.holder = holder;
	}
	@Override
	public void run() {
		// keep the scroll position while swapping in the new adapter
		Parcelable poi = holder.holder.activity.listView.onSaveInstanceState();
		holder.holder.activity.listView.setAdapter(holder.holder.activity.adapter);
		holder.holder.activity.listView.onRestoreInstanceState(poi);

		// With pageSize 20, a list of exactly 20 items holds only the first page, so it jumps to
		// the top.
		if(holder.holder.activity.visitorList != null && holder.holder.activity.visitorList.size() == holder.holder.activity.pageSize){
			holder.holder.activity.listView.setSelection(0);
		}
		
		// pageIndex -2 means no pages remain, so the more footer stays hidden.
		if(holder.holder.activity.pageIndex != -2){
			holder.holder.activity.footerView.showMore();
		}
	}
}
