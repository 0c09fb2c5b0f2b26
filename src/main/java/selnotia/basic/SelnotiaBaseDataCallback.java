/*
 * Routes a base JSON response. A "udid-err" error on the activity's app info starts a retry
 * thread, and any other outcome goes to processResponse.
 */
package selnotia.basic;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

    class SelnotiaBaseDataCallback implements JsonCallback {
        final SelnotiaBaseActivity activity;
        SelnotiaBaseDataCallback(SelnotiaBaseActivity activity) { this.activity = activity; }
        @Override
        public void onResult(JSONObject resp) {
            // on a udid error, clear it and retry in a new thread
            if (activity.appInfo.error!=null && activity.appInfo.error.equals("udid-err")) {
                // Reset to null before the retry, so this branch fires again only if the field is
                // set to the same string again.
                activity.appInfo.error = null;
                // SelnotiaBaseRetryTask is an inner class of the activity, so it is built through
                // the activity instance and started as a thread.
                activity.new SelnotiaBaseRetryTask().start();
            }
            else {
                activity.processResponse(resp);
            }
        }
    }
