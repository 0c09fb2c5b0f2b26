/*
 * Stores the update reply on UpdateAppPopWin and posts its updateRunnable to the popup's handler,
 * so the dialog is built on that handler's thread.
 */
package selnotia.widget;

import selnotia.net.JsonCallback;

import org.json.JSONObject;

class UpdateCallback implements JsonCallback {
	final UpdateAppPopWin popWin;

	UpdateCallback(UpdateAppPopWin popWin) {
		this.popWin = popWin;
	}

	@Override
	public void onResult(JSONObject json) {
		popWin.updateInfo = json;
		popWin.handler.post(popWin.updateRunnable);
	} 
}
