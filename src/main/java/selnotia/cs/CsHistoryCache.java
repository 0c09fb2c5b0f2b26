/*
 * Keeps a most-recent-first list of history names per user, both in memory and on disk. The
 * constructor picks the user file through checkLogin and loads it. add edits only the in-memory
 * list, so save must be called to write it back. The user key is the stored udid when it matches
 * the login phone, and "0" otherwise.
 */
package selnotia.cs;

import android.content.Context;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.storage.ShuijiDbHelper;
import selnotia.util.Logger;

public class CsHistoryCache {
	public static String tag = "CSHistoryCache-TAG";
	
	String udid = null;
	
	Context context = null;
	ShuijiDbHelper prefs = null;
	
	Vector<CsHistoryEntry> entries  = null;
	
	public CsHistoryCache(Context context){
		this.context = context;
		prefs = new ShuijiDbHelper(context);
		entries = load();
	}
	
	/**
	 * Sets udid as a side effect that load, save and clear rely on. A matching login keeps the
	 * stored value; anything else, including a missing login phone, falls back to "0". Returns
	 * whether the match held.
	 */
	boolean checkLogin(){
		boolean is_login = false;
		String login_phone = prefs.getSystemInfoValue("login_phone");  
		
		udid = prefs.getSystemInfoValue("ibg_udid");
		
		Logger.log(tag,"udid:" + login_phone + " ibg_udid:" + udid);
		
		if(login_phone == null || !login_phone.equals(udid)){
			this.udid = "0";
		}else{
			is_login = true;
		}
		
		return is_login;
	}
	
	/**
	 * Returns null, not an empty list, when the file is missing, unparsable or has no "list".
	 * Entries that fail to parse are skipped one by one.
	 */
	public Vector<CsHistoryEntry> load(){
		Vector<CsHistoryEntry> entris = null;

		checkLogin();
		
		JSONObject json = CsHistoryFile.readJson(context, this.udid);
		
		if(json != null){
			try{
				JSONArray list = json.getJSONArray("list");
				
				if(list != null){
					Vector<CsHistoryEntry> loaded = new Vector<CsHistoryEntry>();
					
					for(int i = 0; i < list.length(); i++){
						JSONObject cj = list.getJSONObject(i);
						CsHistoryEntry e = CsHistoryJson.parseEntry(cj);
						
						if(e != null)
							loaded.add(e);
					}
					
					entris = loaded;
				}
				else{
					Logger.log(tag, "cs-history is null!");
				}
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		
		return entris;
	}
	
	public Vector<CsHistoryEntry> getEntries(){
		return entries;
	}
	
	/**
	 * Writes to the udid from the last checkLogin call. A null or empty list produces no JSON, so
	 * nothing is written and false is returned.
	 */
	public boolean save(){
		JSONObject j = CsHistoryJson.toJsonArray(entries);
		if(j == null)
			return false;
		
		try {
			j.put("uid", this.udid);
		}
		catch (Exception e) {
		}

		return CsHistoryFile.writeFile(this.context, this.udid, j.toString());
	}
	
	public boolean add(CsHistoryEntry e){
		// Rejects entries with no name or a zero time, the same filter CsHistoryJson.toJson
		// applies.
		if(e == null || e.csName == null || e.saveTime == 0)
			return false;
		
		if(entries == null)
			entries = new Vector<CsHistoryEntry>();
		
		CsHistoryEntry top = null;
		
		if(entries.size() > 0)
			top = entries.get(0);
		
		// Re-adding the current top name only refreshes its time, so it keeps a single copy.
		if(top != null && e.csName.equals(top.csName)){
			top.saveTime = e.saveTime;
		}
		else{
			//加到首位
			
			for(int i = 0; entries != null && i < entries.size(); i++){
				CsHistoryEntry r = entries.get(i);
				if(r != null && r.csName.equals(e.csName)){
					entries.remove(i);
					i--;
				}
			}
			
			// Trims before the insert, so the list can hold up to 501 entries afterwards.
			while(entries.size() > 500){
				Logger.log(tag, "remove pos:" + (entries.size()-1));
				entries.remove(entries.size()-1);
			}
			
			entries.add(0, e);
		}
		
		return true;
	}
	
	/**
	 * Deletes only the file; the in-memory entries remain.
	 */
	public boolean clear(){
		checkLogin();
		
		return CsHistoryFile.deleteFile(context, this.udid);
	}
	
	
	
}
