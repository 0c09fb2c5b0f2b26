/*
 * Turns channel records into icons, JSON and launch intents. The constructor reads a stored
 * ibg_udid value and three resource arrays; function names and ids are parallel arrays, and
 * initResources keys each id to the icon at the same index in funcIcons. Name lookups go from name
 * to index to id, getFuncDrawable goes from id to icon, and buildIntent dispatches on kind,
 * passing comm_fuc channels to buildCommIntent, which uses the id as an index into its class
 * table. The static helpers read the same resources from a Context passed in.
 */
package selnotia.pindao;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import selnotia.basic.ShopListActivity;
import selnotia.lbbs.DGCLbbsMainActivity;
import selnotia.lbbs.LbbsFriendsPostsActivity;
import selnotia.lbbs.LbbsLastPostsActivity;
import selnotia.lbbs.LbsBbsActivity;
import selnotia.storage.ShuijiDbHelper;
import selnotia.util.Logger;
import selnotia.util.StringUtil;
import selnotia.tourism.HuashuoMainPageActivity;
import selnotia.tourism.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PindaoInfoParser {

	public String TAG = "PindaoInfoParser-TAG";

	Context context = null;

	/**
	 * Read by index in step with funcIds, so funcNames must not be longer than this array or
	 * initResources runs past its end.
	 */
	protected int [] funcIcons = {
		R.drawable.chanel_picture_nearby,
		R.drawable.chanel_picture_friends,
		R.drawable.chanel_picture_life,
		R.drawable.chanel_picture_nearby,
		R.drawable.chanel_picture_new
	};

	protected String [] funcNames = null;

	protected String [] initTitles = null;

	protected int [] funcIds = null;

	protected HashMap<Integer,Integer> iconMap = new HashMap<Integer, Integer>();

	String udid = null;

	ShuijiDbHelper store = null;

	public PindaoInfoParser(Context ctx)
	{
		context = ctx;
		store = new ShuijiDbHelper(context);
		udid = store.getSystemInfoValue("ibg_udid");

		initResources();
	}

	void initResources()
	{
		funcNames = context.getResources().getStringArray(R.array.pindao_comm_func_strs);
		funcIds = context.getResources().getIntArray(R.array.pindao_comm_func_ids);
		initTitles  = context.getResources().getStringArray(R.array.pindao_init_titles);

		// funcIds must be at least as long as funcNames. For example, if funcIds[2] is 7, id 7
		// maps to the third icon.
		for(int i = 0; i < funcNames.length; i++){
			iconMap.put(funcIds[i], funcIcons[i]);
		}
	}

	/**
	 * Linear search by exact name; returns the id at the same index, or -1 for a null or unknown
	 * name.
	 */
	public int getFuncId(String name)
	{
		if(name == null) return -1;
		
		for(int i = 0; i < funcNames.length; i++){
			if(name.equals(funcNames[i])){
				return funcIds[i];
			}
		}
		return -1;
	}

	public Drawable getFuncDrawable(String id)
	{
		Drawable d = null;

		// A non-numeric id falls back to 0, so it gets the icon for function id 0 if one is
		// mapped; an id with no mapped icon yields null.
		if(!StringUtil.isNumeric(id)) id = "0";

		int fid = 0;

		fid = Integer.parseInt(id);

		Integer icon_id = iconMap.get(fid);

		if(icon_id == null) return null;

		d = context.getResources().getDrawable(icon_id);
	
		return d;
	}

	public void fillItemImage(PindaoChannel it)
	{
		if(it.kind.equals("comm_fuc")){
			it.imgId = ""+String.valueOf(iconMap.get(it.title)); 
			it.icon = getFuncDrawable(it.id);
		} else if( it.kind.equals("huashuo_pd")){
		} else if( it.kind.equals("life_pd")){
		}
	}

	public boolean isNotCommFunc(PindaoChannel it)
	{
		if(it.kind.equals("comm_fuc"))
			return false;
		else
			return true;
	}
	
	public static JSONObject toJson(PindaoChannel it)
	{
		// If the channel already has a JSON object, the four fields are written into that same
		// object, so its other keys stay and the channel's own json changes; otherwise a new
		// object is built.
		JSONObject json = it.json;
		
		if(it.json == null) json = new JSONObject();

		try{
			json.put("id", it.id);
			json.put("kind", it.kind);
			json.put("title", it.title);
			json.put("img_id", it.imgId);
		}catch(Exception e){
			e.printStackTrace();
		}

		return json;
	}

	public int findFuncId(String name)
	{
		if(name == null) return -1;
		
		for(int i = 0; i < funcNames.length; i++){
			if(name.equals(funcNames[i])){
				return funcIds[i];
			}
		}
		return -1;

	}

	/**
	 * Resolves each initial title to its function id as text, then returns true if fid matches a
	 * title that isPindaoEnabled allows. For example, if a function name with id 3 is also an
	 * initial title, fid "3" gives true unless that title is disabled.
	 */
	public static boolean isFuncVisible(Context ctx, String fid)
	{
		if(fid == null || ctx == null) return false;
		
		String [] ptitles  = ctx.getResources().getStringArray(R.array.pindao_init_titles);
	
		HashMap<String, String> map = new HashMap<String, String>();

		String [] funcNames = ctx.getResources().getStringArray(R.array.pindao_comm_func_strs);
		int [] funcIds = ctx.getResources().getIntArray(R.array.pindao_comm_func_ids);

		for(int i = 0; i < funcNames.length; i++){
			map.put(funcNames[i], ""+funcIds[i]);
		}

		String funcList[] = new String[ptitles.length];
		for(int i = 0; i < ptitles.length; i++){
			funcList[i] = map.get(ptitles[i]);
		}

		for(int i = 0; i < funcList.length; i++){
			if(fid.equals(funcList[i]) && isPindaoEnabled(ctx, ptitles[i])){
				return true;
			}
		}

		return false; 
	}

	/**
	 * Only the two titles named here can be turned off, each by its own boolean resource; any
	 * other name counts as enabled.
	 */
	public static boolean isPindaoEnabled(Context ctx, String s_name)
	{
		if(s_name == null || ctx == null) return false;

		boolean square_ena = ctx.getResources().getBoolean(R.bool.pindao_init_square);
		boolean lifepd_ena = ctx.getResources().getBoolean(R.bool.pindao_init_lifepd);

		if(s_name.equals("话说广场") && !square_ena)
			return false;
		if(s_name.equals("生活频道") && !lifepd_ena)
			return false;

		return true;
	}

	/**
	 * Builds comm_fuc channels from the enabled initial titles; the id is the function id as text
	 * ("-1" when the title isn't a function name), and the icon is null when no icon is mapped.
	 */
	public ArrayList<PindaoChannel> getDefaultItems()
	{
		ArrayList<PindaoChannel> fs = new ArrayList<PindaoChannel>();

		for(int i = 0; i < initTitles.length; ++i){
			if(!isPindaoEnabled(context, initTitles[i])) continue;
			
			PindaoChannel it = new PindaoChannel();
			
			it.id = ""+ findFuncId(initTitles[i]);
			it.imgId = "0";
			it.kind = "comm_fuc";
			it.title = initTitles[i];
			
			Integer iid = iconMap.get(findFuncId(initTitles[i]));
			
			it.icon = iid != null ? context.getResources().getDrawable(iid) : null;

			fs.add(it);
		}
		return fs;
	}

	/**
	 * Returns null for a null or empty list; otherwise returns ud under ibg_udid and each
	 * channel's toJson output, in list order, under list.
	 */
	public JSONObject buildListJson(String ud, ArrayList<PindaoChannel> its)
	{
		JSONObject json = null;

		if(its != null && its.size() > 0){
			json = new JSONObject();
			try{
				json.put("ibg_udid", ud);
				JSONArray funs = new JSONArray();
				for(int i = 0; i < its.size(); i++)
					funs.put(toJson(its.get(i)));
				json.put("list", funs);
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		return json; 
	}
	
	public static boolean isHuashuoKind(String k)
	{
		if(k == null) return false;
		
		if(k.equals("huashuo_pd"))
			return true;
		
		return false;
	}

	public static boolean isCommKind(String k)
	{
		if(k == null) return false;
		
		if(k.equals("comm_fuc"))
			return true;
		
		return false;
	}

	/**
	 * Returns null for a null channel, a null kind, or any kind other than the three handled here.
	 */
	public Intent buildIntent(PindaoChannel it)
	{
		Intent in = null;

		if(it == null || it.kind == null) return in;

		String kd = it.kind;

		if(kd.equals("comm_fuc")){
			in = buildCommIntent(it);
		}else if(kd.equals("huashuo_pd")){
			in = new Intent(context, DGCLbbsMainActivity.class);
			JSONObject json = it.json;
			in.putExtra("kind_id", it.id);
			in.putExtra("kind", it.title);
			// If the JSON is null or lacks desc, the exception is swallowed and img_id is skipped
			// too, but the later extras are still set.
			try{
				in.putExtra("desc", it.json.getString("desc"));
				in.putExtra("img_id", it.json.getString("img_id"));
			}catch(Exception e){}
			in.putExtra("user_num", 0);
			in.putExtra("label", 0);
		}else if(kd.equals("life_pd")){
			String keyword = null;

			try{
				// A missing JSON object or keyword leaves keyword null, and that null is what gets
				// passed as the extra.
				keyword = it.json.getString("keyword");
			}catch(Exception e){}
		
			in = new Intent(context, ShopListActivity.class);
			in.putExtra("title", it.title);
			in.putExtra("keywords", keyword);

		}else{
			Logger.log(TAG, "unexits kind:"+kd);
		}

		return in;
	}


	public Intent buildCommIntent(PindaoChannel it)
	{
		Intent in = null;

		if(it == null || it.title == null) return in;
		
		in = new Intent();
		
		Class funcs [] = {
			LbsBbsActivity.class,
			LbbsLastPostsActivity.class,
			LbbsFriendsPostsActivity.class,
			PindaoJiaLifeFuncActivity.class,
			HuashuoMainPageActivity.class
		}; 
		
		int func_id = -1;

		if(StringUtil.isNumeric(it.id)){
			func_id = Integer.parseInt(it.id);
		}

		// The numeric id indexes funcs, so 0 opens the first class and 4 the last; a non-numeric,
		// negative or larger id returns null.
		if(func_id < 0 || func_id >= funcs.length) return null;

		in.setClass(context, funcs[func_id]);
		in.putExtra("user_start", true);

		if(in.getClass() == null){
			in = null;
		}
		
		return in;
	}


}
