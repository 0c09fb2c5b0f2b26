/*
 * Keeps channel lists in two layers: a copy in the local store's system-info table keyed by user
 * id, and a file in a cache directory named by the list's pid. Loading tries the store first and
 * accepts it only when the pid saved for that user matches; otherwise it reads the file and copies
 * a readable file back into the store. Temporary lists live only in files prefixed tmp_.
 */
package selnotia.pindao;

import android.content.Context;

import selnotia.storage.ShuijiDbHelper;
import selnotia.util.FileNameUtil;
import selnotia.util.Logger;
import selnotia.util.StringUtil;

import java.io.File;

import org.json.JSONObject;

public class PindaoInfoReader {

	public static String TAG = "PindaoInfoReader-TAG";

	public static String CACHE_DIR = "pindao_cache";

	public static String LIST_PREFIX = "pindao_list_";
	
	public static String UID_PID_KEY = "pindaolist-uid-pid:";

	public static String UID_KEY = "pindaolist-uid:";

	public static JSONObject loadPindaoList(ShuijiDbHelper sp, String uid, int pid)
	{
		JSONObject j_list = null;
		
		if(uid == null || sp == null) return null;
		
		j_list = loadPindaoListFromMem(sp, uid, pid);
		
		if(j_list != null)
			return j_list;
		
		// The file name depends only on pid, so different users with the same pid read the same
		// file.
		String dir = FileNameUtil.getDirPath(sp.getContext(), CACHE_DIR);
		File file = new File(dir+"/"+pid );
		String raw_s = FileNameUtil.readFile(file);
		if(raw_s != null && raw_s.length() > 0){
			try{
				j_list = new JSONObject(raw_s);

				if(j_list != null){
					boolean ccc = savePindaoListToMem(sp, pid, uid, raw_s);
					Logger.log(TAG, "save pindaolist into mem:"+ccc);
				}

			}catch(Exception e){
				e.printStackTrace();
				j_list = null;
			}
		}
		
		return j_list;
	}

	public static JSONObject loadPindaoListFromMem(ShuijiDbHelper sp, String uid, int pid)
	{
		JSONObject j_list = null;

		if(uid == null || sp == null) return null;

		String p_uid_k = UID_PID_KEY + uid;

		String u_pid_v = sp.getSystemInfoValue(p_uid_k);

		// The stored pid must be numeric and equal to pid. For pid 7, a stored "7" goes on to read
		// the list, while "12" returns null.
		if(!StringUtil.isNumeric(u_pid_v) || !u_pid_v.equals(""+pid))
			return null;

		String s0 = UID_KEY+uid;

		String list_s = sp.getSystemInfoValue(s0); 

		if(list_s == null) return null;

		try{
			Logger.log(TAG, "pindaolist load from mem!");
			j_list = new JSONObject(list_s);
		}catch(Exception e){
			e.printStackTrace();
		}

		return j_list;
	}

	public static boolean savePindaoListToMem(ShuijiDbHelper sp, int pid, String uid, String raw_s)
	{
		boolean ret = false;
		
		if(uid == null || sp == null || raw_s == null) return ret;
		
		// The pid marker is written first and deleted again if either write fails, so a failed
		// save does not leave a marker that points at a list that was never saved.
		if(sp.saveSystemInfo(UID_PID_KEY+uid, ""+pid, "")){
			if(sp.saveSystemInfo(UID_KEY+uid, raw_s, null)){
				ret = true; 
			}else{
				sp.deleteSystemInfo(UID_PID_KEY+uid);
			}
		}else{
			sp.deleteSystemInfo(UID_PID_KEY+uid);
		}
		
		return ret;
	}

	public static boolean savePindaoList(ShuijiDbHelper sp, int pid, String uid, String raw_s)
	{
		boolean ret = false;
		
		if(uid == null || sp == null || raw_s == null) return ret;
	
		// The store's result is ignored; the return value reflects only the file write.
		savePindaoListToMem(sp, pid, uid, raw_s);	
		
		String dir = FileNameUtil.getDirPath(sp.getContext(), CACHE_DIR);
	
		File file = new File(dir+"/"+pid);

		ret = FileNameUtil.writeFile( file, raw_s);
		
		return ret;
	}


	public static JSONObject loadTmpList(Context ctx, String id)
	{
		JSONObject j_list = null;
		
		if(id == null || ctx == null) return null;
		
		String dir = FileNameUtil.getDirPath(ctx, CACHE_DIR);
		File file = new File(dir+"/tmp_"+id );
		String raw_s = FileNameUtil.readFile(file);
		if(raw_s != null && raw_s.length() > 0){
			try{
				j_list = new JSONObject(raw_s);
			}catch(Exception e){
				e.printStackTrace();
				j_list = null;
			}
		}
		
		return j_list;
	}
	
	public static boolean saveTmpList(Context ctx, String id, String raw_s)
	{
		boolean ret = false;
		
		if(id == null || ctx == null) return ret;
		
		String dir = FileNameUtil.getDirPath(ctx, CACHE_DIR);
	
		File file = new File(dir+"/tmp_"+id);

		ret = FileNameUtil.writeFile( file, raw_s);
		
		return ret;
	}
	
};
