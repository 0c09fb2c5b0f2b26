/*
 * Runs on a VisitorsLoadThread: prepares the items and builds the adapter, then posts
 * RestoreAdapterRunnable to the app handler to install it.
 */
package selnotia.lbbs;

class VisitorsLoadRunnable implements Runnable{
	final VisitorsCallback holder;
	VisitorsLoadRunnable(VisitorsCallback holder){
		this.holder = holder;
	}
	@Override
	public void run() {
		holder.activity.prepareItems();
		holder.activity.adapter = new PindaoDtAdapter(holder.activity, holder.activity.itemList, holder.activity.adapterOptions);
		holder.activity.app.handler.post(new RestoreAdapterRunnable(this));
	}

	
	
}
