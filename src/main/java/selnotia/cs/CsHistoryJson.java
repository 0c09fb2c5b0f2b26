/*
 * Converts history entries to and from JSON objects with the keys "cs" and "save_time". It also
 * wraps a list of them under "list" for CsHistoryFile. Each conversion returns null instead of
 * throwing when its input is missing or invalid.
 */
package selnotia.cs;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class CsHistoryJson {
	
	/**
	 * An object missing either key gives null, which lets the caller skip it.
	 */
	public static CsHistoryEntry parseEntry(JSONObject json){
		if(json == null)
			return null;
		
		CsHistoryEntry e = new CsHistoryEntry();
		
		try{
			e.csName = json.getString("cs");
			e.saveTime = json.getLong("save_time");
		}
		catch(Exception e2){
			e2.printStackTrace();
			e = null;
		}
				
		return e;
	}

	/**
	 * Drops entries with no name or a zero time.
	 */
	public static JSONObject toJson(CsHistoryEntry e){
		if(e == null || e.csName == null || e.saveTime == 0)
			return null;
		
		JSONObject json = new JSONObject();
		
		try{
			json.put("cs",e.csName);
			json.put("save_time",e.saveTime);
		}
		catch(Exception e2){
			e2.printStackTrace();
			json = null;
		}
		
		return json;
	}
	
	/**
	 * Returns null for an empty input or when every entry was dropped. Example: [("a",0),("b",5)]
	 * gives {"list":[{"cs":"b","save_time":5}]}.
	 */
	public static JSONObject toJsonArray(Vector<CsHistoryEntry> list) {
		if(list == null || list.size() <= 0)
			return null;
		
		JSONObject json = new JSONObject();
		
		try{
			JSONArray ar = new JSONArray();
			for(int i = 0; i < list.size(); i++){
				JSONObject j = toJson(list.get(i));
				if(j != null)
					ar.put(j);
			}
			
			if(ar != null && ar.length() > 0){
				json.put("list",ar);
			}else{
				json = null;
			}
		}
		catch(Exception e2){
			e2.printStackTrace();
			json = null;
		}
		
		return json;
	}	
}
