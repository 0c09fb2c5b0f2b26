/*
 * Runnable that attaches the activity's current adapter to its list view at the moment it runs.
 */
package selnotia.pindao;

class PindaoJiaSetAdapterRunnable implements Runnable {

	final DGCPindaoJiaActivity activity;

	PindaoJiaSetAdapterRunnable(DGCPindaoJiaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listView.setAdapter(activity.adapter);
	}

}
