/*
 * Reaches the shop activity through a UserShopRefreshTask and tells its list adapter that the data
 * has changed.
 */
package selnotia.basic;

    class UserShopAdapterRefreshTask implements Runnable
    {
        UserShopActivity.UserShopRefreshTask holder;
        UserShopAdapterRefreshTask(UserShopActivity.UserShopRefreshTask holder){
            this.holder = holder;
        }
        @Override
        public void run()
        {
            // The null check makes this a no-op when the adapter has not been created.
            if (holder.activity.adapter!=null) holder.activity.adapter.notifyDataSetChanged();
        }
    }
