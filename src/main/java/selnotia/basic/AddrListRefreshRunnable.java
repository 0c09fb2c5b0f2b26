/*
 * Redraws the address list from the activity's stored data, then clears addrListLoading.
 */
package selnotia.basic;

class AddrListRefreshRunnable implements Runnable {
	final UserAddrListActivity activity;
	AddrListRefreshRunnable(UserAddrListActivity a){activity = a;}
	@Override
	public void run() {
		activity.updateAddrList();
		activity.addrListLoading = false;
	}

}
