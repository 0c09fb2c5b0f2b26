/*
 * Request listener that caches the channel tab list. A finished response is saved as a system-info
 * entry under the tab-list key, and the given runnable runs only after that save reports success.
 */
package selnotia.pindao;

import org.json.JSONObject;

import selnotia.net.HttpRequester;
import selnotia.util.Logger;

final class PindaoJiaTabJsonListener implements HttpRequester.RequestListener {
			public boolean onFinish(JSONObject json) {
				try {
					// Responses flagged with session_failed or connect_failed are logged and not
					// cached; a null json passes this check and is stored as the text null.
					if (json != null
							&& (json.has("session_failed") || json
									.has("connect_failed"))) {
						Logger.info(DGCPindaoJiaActivity.TAG,
								"processTabJson() connectd failed!"
										+ " json=" + json);
						return false;
					}

					boolean ret = requester
							.getDbHelper()
							.saveSystemInfo(DGCPindaoJiaActivity.tabListKey, json + "", "");

					Logger.info(DGCPindaoJiaActivity.TAG, "getPindaoTabList() ret:" + (ret)
							+ " json=" + json);

					if (ret && onSuccess != null) {
						onSuccess.run();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				// Returns true whenever it gets here, including after a caught exception.
				return true;
			}

			final HttpRequester requester;
			final Runnable onSuccess;

			PindaoJiaTabJsonListener(HttpRequester requester,
					Runnable runnable) {
				this.requester = requester;
				this.onSuccess = runnable;
			}

			public boolean onResponse(JSONObject info) {
				return false;
			}

			public void onStart() {
			}
		}
