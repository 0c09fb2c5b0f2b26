/*
 * Reads, writes and deletes a per-user history file. Each file is named by the uid and sits inside
 * the cs_history directory resolved through FileNameUtil. readJson parses the whole file as one
 * JSON object. It returns null when the file is empty, unreadable or not valid JSON.
 */
package selnotia.cs;

import android.content.Context;

import java.io.File;

import org.json.JSONObject;

import selnotia.util.FileNameUtil;

public class CsHistoryFile {
	public static String tag = "CSHistoryReader-TAG";
	
	public static String historyDir = "cs_history";
	
	public static String filePrefix = "cs_history_";
	
	public static JSONObject readJson(Context c,String uid){
		JSONObject j = null;
		
		// Example: uid "0" resolves to the cs_history directory path plus "/0".
		String path = FileNameUtil.getInstance(c).getDirPath(historyDir) + "/"+ uid;
		
		File file = new File(path);
		
		String content = FileNameUtil.readFile(file);
		
		if(content != null && content.length() > 0){
			try{
				j = new JSONObject(content);
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		
		return j;
	}
	
	public static boolean writeFile(Context c,String uid,String content){
		String path = FileNameUtil.getInstance(c).getDirPath(historyDir) + "/"+ uid;
		File file = new File(path);
		return FileNameUtil.writeFile(file,content);
	}
	
	public static boolean deleteFile(Context c,String uid){
		String path = FileNameUtil.getInstance(c).getDirPath(historyDir) + "/"+ uid;
		File file = new File(path);
		// Returns false when the file does not exist or cannot be removed.
		return file.delete();
	}	
}
