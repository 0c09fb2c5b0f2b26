/*
 * Every member is static, so all screens read and write the same activity references, maps and
 * lists for the life of the process, and nothing here resets them.
 */
package selnotia.fromzjtxpost;

import android.os.Environment;
import android.view.View;

import selnotia.fromzjtxpost.activity.AddPhotosNewActivity;
import selnotia.fromzjtxpost.activity.PostNewEditActivity;
import selnotia.fromzjtxpost.activity.PostedActivity;
import selnotia.fromzjtxpost.activity.PostedNewActivity;
import selnotia.fromzjtxpost.activity.UploadingPhotosActivity;
import selnotia.pindao.PindaoChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/** Static state shared by the post editing and photo upload screens. */
public class PostSession {
	/**
	 * These references start null and hold whatever activity was last assigned from outside this
	 * class.
	 */
	public static UploadingPhotosActivity uploadingPhotosActivity = null;
	public static AddPhotosNewActivity addPhotosActivity = null;
	public static PostedActivity postedActivity = null;
	public static PostedNewActivity postedNewActivity = null;
	public static PostNewEditActivity postNewEditActivity = null;

	/**
	 * Computed once, when the class loads, by appending /DCIM/Camera to the external storage path.
	 */
	public static final String cameraDir = Environment.getExternalStorageDirectory().getPath()+"/DCIM/Camera";
	
	public static Map<String,String> tagMap = new HashMap<String,String>();
	public static Map<String,String> stringCache = new HashMap<String,String>();	
	public static Map<String,String> pendingMap = new HashMap<String,String>();
	public static Map<String,String> extraMap = new HashMap<String,String>();
	/**
	 * This list has no initializer, so it is null until assigned; the same holds for pindaoList
	 * and photoList.
	 */
	public static List<AddressItem> itemList; 
	public static List<org.json.JSONObject> jsonList = new ArrayList<JSONObject>();
	
	public static String pendingText;
	public static String postUserId;
	
	public static List<PindaoChannel> pindaoList ;
	
	
	public static List<PhotoItem> photoList;
	
	public static Map<String,View> viewCache = new HashMap<String,View>();
	
	/**
	 * Null until assigned; a LinkedHashMap keeps its entries in insertion order.
	 */
	public static LinkedHashMap<String, String> orderedParams = null;
	
	public static String currentPostId;
	public static String currentPostTitle;
	
	/**
	 * Appends without checks, so duplicates and nulls stay in the shared list in call order.
	 */
	public static void addJsonObject( org.json.JSONObject obj){
		jsonList.add(obj);
	}	
	
}
