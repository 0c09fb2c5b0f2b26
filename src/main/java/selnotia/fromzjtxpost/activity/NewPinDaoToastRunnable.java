/*
 * Shows a tip on the posting activity announcing newCount new items; PinDaoCountCallback posts it
 * to a handler.
 */
package selnotia.fromzjtxpost.activity;

class NewPinDaoToastRunnable implements Runnable {
		final PinDaoCountCallback owner;
		final int newCount;

		NewPinDaoToastRunnable(PinDaoCountCallback owner, int newCount) {
			this.owner = owner;
			this.newCount = newCount;
		}

		@Override
		public void run() {
			owner.activity.showTip("新增" + newCount + "个推荐频道，点击查看");
		}
	}
