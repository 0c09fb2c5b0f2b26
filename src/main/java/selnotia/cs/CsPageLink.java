/*
 * Maps in-app page links to activities. init pairs the three parallel arrays by index into two
 * static maps, one from numeric page id to activity class and one from page name to page id;
 * createInfo and getPageId resolve names through the second, and createIntent resolves an id
 * string through the first. init has to run before any lookup, because until then both maps are
 * empty and every lookup fails. onClick launches the resolved page with per-page extras, or shows
 * a toast when the id has no class.
 */
package selnotia.cs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import selnotia.basic.MoreInfoActivity;
import selnotia.basic.UserHomeActivity;
import selnotia.basic.WhiteActivity;
import selnotia.circle.CircleCreatorActivity;
import selnotia.circle.CircleListActivity;
import selnotia.lbbs.LbbsHotPostsActivity;
import selnotia.lbbs.LbbsLastPostsActivity;
import selnotia.lbbs.LbbsNewsActivity;
import selnotia.lbbs.LbbsUserPostsActivity;
import selnotia.lbbs.LbbsUserReplyPostsActivity;
import selnotia.pindao.PindaoActivity;
import selnotia.pindao.PindaoHotListActivity;
import selnotia.pindao.PindaoHuashuoCreatorActivity;
import selnotia.pindao.PindaoJiaCommFuncActivity;
import selnotia.pindao.PindaoJiaHuashuoActivity;
import selnotia.pindao.PindaoJiaLifeFuncActivity;
import selnotia.pindao.PindaoKindSelectActivity;
import selnotia.pindao.PindaoNearbyListActivity;
import selnotia.pindao.PindaoTjActivity;
import selnotia.sns.NearbyUsersActivity;
import selnotia.sns.UserCsHistoryActivity;
import selnotia.sns.UserFeedsActivity;
import selnotia.sns.UserSysMsgActivity;
import selnotia.tourism.HuashuoMainActivity;
import selnotia.tourism.HuashuoNearbyFeedsActivity;
import selnotia.tourism.HuashuoShequnNearbyActivity;
import selnotia.tourism.R;
import selnotia.util.Logger;
import selnotia.util.StringUtil;

import java.util.HashMap;

public class CsPageLink extends CsPage{
	
	protected static String pageTypeName="页面";
	
	protected static HashMap<Integer,Class<?> > pageClasses =
							new HashMap<Integer,Class<?>>();
	
	protected static HashMap<String,Integer > pageCodes =
		new HashMap<String,Integer>();
	
	/**
	 * Position i here, in pageIds and in pageNames describes one page; some classes appear at more
	 * than one position, so several ids open the same screen.
	 */
	protected final static Class [] pageActivityClasses={
		UserHomeActivity.class,		 
		PindaoActivity.class,
		WhiteActivity.class,
		PindaoJiaCommFuncActivity.class,
		PindaoJiaLifeFuncActivity.class,
		PindaoKindSelectActivity.class, 
		PindaoHuashuoCreatorActivity.class, 
		PindaoHotListActivity.class,	
		PindaoHuashuoCreatorActivity.class,	
		LbbsUserPostsActivity.class,	
		LbbsUserReplyPostsActivity.class,
		LbbsUserPostsActivity.class,	
		LbbsUserReplyPostsActivity.class,	
		NearbyUsersActivity.class,
		UserCsHistoryActivity.class,
		UserFeedsActivity.class,
		UserSysMsgActivity.class,
		HuashuoMainActivity.class,
		MoreInfoActivity.class,
		CircleListActivity.class,
		CircleCreatorActivity.class,
		LbbsNewsActivity.class,
		PindaoJiaHuashuoActivity.class, 
		PindaoTjActivity.class,
		PindaoNearbyListActivity.class,
		HuashuoShequnNearbyActivity.class,
		LbbsLastPostsActivity.class,
		LbbsHotPostsActivity.class,
		HuashuoNearbyFeedsActivity.class
	};
	
	protected final static int [] pageIds={
		 101,
		 103,
		 107,
		 108,
		 109,
		 110,
		 111,		
		 112,		
		 113,		
		 114,		
		 115,		
		 117,	
		 119,
		 120,
		 125,
		 130,
		 135,
		 137,
		 145,
		 149,
		 153,
		 155,
		 160,
		 165,
		 169,
		 180,
		 185,
		 190,
		 195,
		 200,
	};
	
	/**
	 * Names are map keys, so a repeated name keeps only its later id: "推荐频道" sits at positions 8
	 * and 23 and ends up mapped to 165, not 113.
	 */
	protected final static String [] pageNames={
		"个人中心",
		"频道",
		"首页",
		"常用功能",
		"生活频道",
		"关注频道",
		"创建话说频道",
		"热门频道",
		"推荐频道",
		"我话我说",
		"我的参与",
		"他的话说",
		"他的参与",
		"附近的人",
		"浏览历史",
		"话说动态",
		"系统消息",
		"推荐关注",
		"关于话说",
		"添加云通讯录",
		"创建云通讯录",
		"频道动态",
		"关注话说频道",
		"推荐频道",
		"附近的频道",
		"附近的社群",
		"最新互动",
		"热门话题",
		"附近的动态",		
	};
	

	public static void init(){
		// Each loop stops at the shorter of its two arrays, so ids past the end of the class or
		// name array stay unmapped; calling init again only re-puts the same pairs.
		for(int i=0;i<pageIds.length && i<pageActivityClasses.length;++i)
			pageClasses.put(pageIds[i], pageActivityClasses[i]);

		for(int i=0;i<pageIds.length && i<pageNames.length;++i)
			pageCodes.put(pageNames[i], pageIds[i]);

	}
	
	
	public static Intent createIntent(Context context,String pageType){
		Intent intent=null;
		
		// Non-numeric input and numeric ids without a mapped class both give null; for example
		// "101" resolves to UserHomeActivity.
		if(StringUtil.isNumeric(pageType)){
			int t=Integer.parseInt(pageType);
			Class<?> cls=null;
			if( (cls=pageClasses.get(t)) != null){
				intent=new Intent(context,cls);
			}
		}
		
		return intent;
	}
	
	public static int getPageId(String pageName){
		Integer db=pageCodes.get(pageName);
		
		if(db==null){
			return -1;
		}else{
			return db.intValue();
		}
	}
	
	
	public static PortalInfo createInfo(String pageName){
		Integer db=pageCodes.get(pageName);
		
		if(db==null){
			return null;
		}else{
			// The code becomes the id string, e.g. "个人中心" gives id "101"; an unmapped name gives
			// null.
			return new PortalInfo(pageTypeName,db+"",pageName);
		}
	}
	
	public CsPageLink(){
		super();
	}

	public CsPageLink(TextView _view,PortalInfo _info,int _start,int _end) {
		super(_view, _info, _start, _end);
	}
	
	@Override
	public CsPage createForView(TextView _view, PortalInfo _info, int _start,
			int _end) {
		
		return new CsPageLink(_view,_info,_start,_end);
	}

	
	@Override
	public String getPageTypeName() {
		
		return pageTypeName;
	}

	@Override
	public void onClick(View widget) {
		Logger.log("CSInnerPage-TAG", "into onClick!");
		if(info==null || view==null)return;
		
		if( ! (view.getContext() instanceof Activity) ){
			return;
		}
		
		Activity activity=(Activity) view.getContext();
		
		// info.id is the id segment parsed from the link, so an id missing from pageClasses ends
		// in the toast below.
		Intent intent=createIntent(activity,info.id);
		
		if(intent==null){
			Toast.makeText(view.getContext(),
					activity.getString(R.string.cs_unexist),
					Toast.LENGTH_SHORT).show();
		}else{
			intent.putExtra("user_start", true);	
			
			// Ids are compared as strings against the codes of "他的话说" and "他的参与" (117 and 119);
			// content "x.n.42" sends name "n" and uid "42", and with fewer than three parts
			// neither extra is added.
			if(info.id.equals(getPageId("他的话说")+"") || info.id.equals(getPageId("他的参与")+"")) {
				String[] strs = info.content.split("\\.");
				Logger.log("CSInnerPage-TAG", "strs:"+strs);
					if(strs != null && strs.length >= 3) {
						intent.putExtra("uid", strs[2]);  // content holds "<prefix>.<name>.<uid>"
						intent.putExtra("name", strs[1]);
					}
				}
				
			// Because of the repeated name, only id 165 gets loc "false"; id 113 opens without it.
			if(info.id.equals(getPageId("推荐频道")+"") ){
				intent.putExtra("loc", "false");
			}
				
			activity.startActivity(intent);
		}
		
		
	}

	@Override
	public Intent buildIntent() {
		return null;
	}

}
