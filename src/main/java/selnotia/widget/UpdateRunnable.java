/*
 * Runs on the popup's handler: it shows the update result, then clears requesting so a new check
 * can start.
 */
package selnotia.widget;

class UpdateRunnable implements Runnable {
	final UpdateAppPopWin popWin;

	UpdateRunnable(UpdateAppPopWin popWin) {
		this.popWin = popWin;
	}

	public void run() {
		popWin.showUpdateDialog();
		popWin.requesting = false;
	}
}
