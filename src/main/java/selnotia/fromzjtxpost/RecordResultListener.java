/*
 * Stores a network JSON result on the record layout and posts the layout's result task to its UI
 * handler.
 */
package selnotia.fromzjtxpost;

import selnotia.net.JsonCallback;

import org.json.JSONObject;

class RecordResultListener implements JsonCallback {
    final AudioRecordLayout layout;

    RecordResultListener(AudioRecordLayout owner) {
        this.layout = owner;
    }

    @Override
    public void onResult(JSONObject json) {
        // Stored before posting, so the task finds this json when it runs.
        this.layout.resultJson = json;
        this.layout.uiHandler.post(this.layout.resultTask);
    }
}
