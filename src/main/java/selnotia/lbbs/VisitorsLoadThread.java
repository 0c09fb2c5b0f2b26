/*
 * Started on a BackgroundThread by VisitorsPageCallback, it rebuilds the display list and creates
 * a PindaoDtAdapter over it. It then posts VisitorsAdapterRunnable to the app handler to attach
 * the adapter.
 */
package selnotia.lbbs;

class VisitorsLoadThread implements java.lang.Runnable {

	final VisitorsPageCallback holder;

	VisitorsLoadThread(VisitorsPageCallback holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		this.holder.activity.buildDisplayList();
		this.holder.activity.visitorAdapter = new PindaoDtAdapter(
		        this.holder.activity, this.holder.activity.displayList,
				this.holder.activity.displayOption);
		this.holder.activity.appState.handler
				.post(new VisitorsAdapterRunnable(this));
	}

}
