/*
 * Delayed task that maps its stored tab id to an index through the activity and loads that tab,
 * passing false as the second argument.
 */
package selnotia.circle;

class CircleViewTabReloadTask implements Runnable
{
	final CircleViewTabChangeListener parent;
	final String tabId;

	CircleViewTabReloadTask(CircleViewTabChangeListener _p, String _t)
	{
		this.parent = _p;
		this.tabId = _t;
	}

	@Override
	public void run()
	{
		int tab_idx = parent.activity.getTabIndex(tabId);
		parent.activity.loadTab(tab_idx, false);
	}
}
