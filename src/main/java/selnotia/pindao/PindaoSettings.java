/*
 * Stores per-user sync data for the channel list in one SharedPreferences section: an inited flag,
 * a steady_<uid> timestamp that is positive while local edits await upload and 0 once synced, and
 * a ver_<udid> server version. It also fills the static tjList, shared by all instances, from a
 * saved JSON string, the bundled resource or a network request whose reply TjListCallback parses.
 * getInitPindaoList appends that list to the parser's default items.
 */
package selnotia.pindao;

import android.content.Context;
import android.content.SharedPreferences;

import selnotia.net.HttpRequester;
import selnotia.net.HttpRequester.RequestListener;
import selnotia.storage.InfoDbHelper;
import selnotia.tourism.R;
import selnotia.util.Logger;

import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONObject;

public class PindaoSettings {
	public String logTag = "P-TAG";
	
	public Context context = null;
	
	HttpRequester netClient = null;
	
	InfoDbHelper prefs = null;
	
	/**
	 * Static, so one load serves every instance; it stays null until a reply with ret true is
	 * parsed.
	 */
	public static Vector<PindaoChannel> tjList = null;
	
	/**
	 * True between a request's onStart and its onFinish.
	 */
	public static boolean tjLoadStarted = false;
	
	TjCallback callback = null;
	
	/**
	 * Loads the tj list immediately; tjListener is already set, because field initialisers run
	 * before the constructor body.
	 */
	public PindaoSettings(Context context) {
		this.context = context;
		prefs = new InfoDbHelper(this.context);
		
		loadLocalTj();
	}
	
	/**
	 * Does not load the tj list; getInitPindaoList loads it on first use.
	 */
	public PindaoSettings(Context context, HttpRequester req) {
		this.context = context;
		netClient = req;
		prefs = netClient.getDbHelper();
	}
	
	/**
	 * load the saved tj list, falling back to the bundled resource
	 * 
	 * **/	
	public void loadLocalTj() {
		String json = prefs.getSystemInfoValue(context.getString(R.string.pindao_tj_list_save_key));
		
		if (json == null) {
			json = context.getResources().getString(R.string.pindao_tj_list_save);
		}
		
		try {
			JSONObject jsonObj = new JSONObject(json);
			// onResponse returns false only when an exception occurs, and then the bundled
			// resource is tried; a reply whose ret is false counts as handled.
			if (tjListener.onResponse(jsonObj)) return;
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			JSONObject defObj = new JSONObject(context.getResources().getString(R.string.pindao_tj_list_save));
			// Without a requester, onResponse writes nothing back to storage.
			tjListener.onResponse(defObj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	/**
	 * whether the inited flag is set
	 * **/
	boolean hasBeenInited() {
		String secName = context.getString(R.string.pindao_setting_sec);
		SharedPreferences pref = context.getSharedPreferences(secName,
				Context.MODE_PRIVATE);
		
		return pref.getBoolean("inited", false);
	}	
	
	/**
	 * mark flag 
	 * **/
	public boolean markInited( boolean bState ) {
		String secName = context.getString(R.string.pindao_setting_sec);
		SharedPreferences pref = context.getSharedPreferences(secName,
				Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("inited", bState);
		
		return editor.commit();				
	}
	
	
	
	/**
	 * steady state of the user's channel list, 1 when there is no valid uid
	 * 
	 * **/
	public long getSteadyState(String uid) {
		// Missing or "0" ids report 1, so they always count as having a local list; a user with
		// nothing recorded reads 0.
		long state = 1;
		
		if (uid != null && !uid.equals("0")) {
			String secName = context.getString(R.string.pindao_setting_sec);
			SharedPreferences pref = context.getSharedPreferences(secName,
					Context.MODE_PRIVATE);				
			
			state = pref.getLong("steady_" + uid, 0);
		}
		
		return state;
	}
	
	
	public boolean setSteadyState(String uid, long state) {

		String secName = context.getString(R.string.pindao_setting_sec);
		SharedPreferences pref = context.getSharedPreferences(secName,
				Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = pref.edit();
		editor.putLong("steady_" + uid, state);
		return editor.commit();			
	}
	
	/**
	 * Stamps the current time, retrying once if the commit fails; returns false for a null uid, or
	 * when the stored state is still not positive after the retry.
	 */
	public boolean recordSteadyState(String uid) {
		boolean bRet = true;
		
		if (uid == null) {
			bRet = false;
		} else {
			if (setSteadyState(uid, System.currentTimeMillis()) == false) {
				boolean bRetTwice = setSteadyState(uid, System.currentTimeMillis());
				Logger.log(logTag, "set steady-state twice:" + bRetTwice);
				
				if (getSteadyState(uid) <= 0) {
					bRet = false;
				}
			}
		}
		
		return bRet;
	}	
	
	
	/**
	 * initial pindao list: the default items followed by the tj list
	 * **/
	public ArrayList<PindaoChannel> getInitPindaoList() {
		Logger.log(logTag, "getInitPindaoList tjPlist:" + (tjList != null ? tjList.size() : 0));
		
		if (tjList == null) {
			loadLocalTj();
		}
		
		PindaoInfoParser pindaoParser = new PindaoInfoParser(context);
		
		ArrayList<PindaoChannel> defaultDisplay = pindaoParser.getDefaultItems();
		
		if (tjList != null && tjList.size() > 0) {
			
			for (int i = 0; i < tjList.size(); ++i) {		
				if (tjList.get(i) != null) {
					// The tj items are the same objects held in the static list, not copies.
					defaultDisplay.add(tjList.get(i));
				}
			}		 
		}
		
		return defaultDisplay;
	}	
	
	public int getVer(String udid ) {
		String secName = context.getString(R.string.pindao_setting_sec);
		SharedPreferences pref = context.getSharedPreferences(secName,
				Context.MODE_PRIVATE);
		
		// Returns 0 when no version has been stored for this id.
		return pref.getInt( "ver_" + udid, 0 );
	}
	
	public boolean setVer(String udid, int ver) {
		String secName = context.getString(R.string.pindao_setting_sec);
		SharedPreferences pref = context.getSharedPreferences(secName,
				Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("ver_" + udid, ver);
		return editor.commit();			
	}	
	
	/**
	 * The listener is set before the request so the reply reaches TjListCallback, which then calls
	 * the given callback from onFinish.
	 */
	public void fetchTjList(TjCallback callback) {
		Logger.log(logTag, "into forceGetNetTjPd!");
		
		this.callback = callback;
		
		if (netClient == null) {
			netClient = new HttpRequester(prefs);			
		}
		
		netClient.setListener(tjListener);
		netClient.request(R.string.pindao_init_tj_url, new Object[0]);		
	}	
	
	public interface TjCallback {
		public void onTjResult(JSONObject tjJson);
	}
	
	/**
	 * Parses tj replies for both loadLocalTj and fetchTjList.
	 */
	RequestListener tjListener = new TjListCallback(this);
}
