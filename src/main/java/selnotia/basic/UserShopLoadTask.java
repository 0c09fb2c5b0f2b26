/*
 * Wraps the shop activity's load call in a Runnable so that it can be posted or run on a thread.
 */
package selnotia.basic;

    class UserShopLoadTask implements Runnable
    {
        UserShopActivity activity;
        UserShopLoadTask(UserShopActivity activity){
            this.activity = activity;
        }
        @Override
        public void run()
        {
            activity.load();
        }
    }
