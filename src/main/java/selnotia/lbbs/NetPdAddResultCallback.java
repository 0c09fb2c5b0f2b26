package selnotia.lbbs;

import org.json.JSONObject;

import selnotia.net.JsonCallback;

class NetPdAddResultCallback implements JsonCallback {

	LbbsNetPdAddActivity activity;
	
	public NetPdAddResultCallback(LbbsNetPdAddActivity act){
		
		activity=act;
		
	}

	@Override
	public void onResult(JSONObject json) {
		
		// Stored before posting so updateTask can find it; a later result overwrites it.
		activity.resultJson=json;

		// hand the result over to the UI thread
		activity.handler.post(activity.updateTask);
		
	}
}
