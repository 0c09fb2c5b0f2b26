/*
 * Attaches the freshly built visitor adapter to the list, saving the scroll state first and
 * restoring it afterwards. It then adjusts the selection and the load-more footer.
 */
package selnotia.lbbs;

import android.os.Parcelable;

class VisitorsAdapterRunnable implements java.lang.Runnable {

	final VisitorsLoadThread holder;

	VisitorsAdapterRunnable(VisitorsLoadThread holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		// keep the scroll position while swapping in the new adapter
		Parcelable listPoint = this.holder.holder.activity.listView
				.onSaveInstanceState();
		this.holder.holder.activity.listView
				.setAdapter(this.holder.holder.activity.visitorAdapter);
		this.holder.holder.activity.listView.onRestoreInstanceState(listPoint);
		// A visitor count exactly equal to pageSize means one full page, so the list jumps to row
		// 0.
		if (this.holder.holder.activity.visitors != null
				&& this.holder.holder.activity.visitors
						.size() == this.holder.holder.activity.pageSize) {
			this.holder.holder.activity.listView.setSelection(0);
		}
		// pageIndex -2 marks the last page, so load-more is offered only otherwise.
		if (this.holder.holder.activity.pageIndex != -2) {
			this.holder.holder.activity.listFooter.showLoadMore();
		}
	}

}
