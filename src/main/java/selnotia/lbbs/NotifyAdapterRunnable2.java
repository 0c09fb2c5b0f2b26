/*
 * Redraws the post view list after a RefreshTask, doing nothing while no list adapter exists.
 */
package selnotia.lbbs;

class NotifyAdapterRunnable2 implements Runnable{
	final LbbsPostViewActivity.RefreshTask holder;
	NotifyAdapterRunnable2(LbbsPostViewActivity.RefreshTask holder){
		this.holder = holder;
	}
	@Override
	public void run() {
		if(holder.activity.listAdapter != null){
			holder.activity.listAdapter.notifyDataSetChanged();
		}
	}
}
