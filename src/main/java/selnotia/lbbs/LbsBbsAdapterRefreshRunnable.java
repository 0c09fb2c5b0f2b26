/*
 * Makes the activity's adapter redraw its rows, reached through the notifier holder; skipped while
 * the adapter is still null.
 */
package selnotia.lbbs;

class LbsBbsAdapterRefreshRunnable implements Runnable
{
   final LbsBbsActivity.LbsBbsAdapterNotifier holder;
   LbsBbsAdapterRefreshRunnable(LbsBbsActivity.LbsBbsAdapterNotifier holder )
   {
       this.holder = holder;
   }
   public void run()
   {
       if( holder.activity.adapter != null ){
    	   holder.activity.adapter.notifyDataSetChanged();
    }
 }
}
