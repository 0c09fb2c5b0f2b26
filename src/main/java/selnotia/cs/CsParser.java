package selnotia.cs;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import selnotia.cs.CsUrl.CsUrlMatcher;
import selnotia.util.Logger;

import java.util.HashMap;
import java.util.regex.Pattern;

public class CsParser {
	public static String TAG = "CSParserManager-TAG";
	private Context context;
	Pattern urlPattern=null;
	HashMap<String,CsPage> pageMap=new HashMap<String,CsPage>();
	
	public CsParser(Context _context){
		context=_context;
		urlPattern=CsUrl.urlPattern();
	}
	
	public boolean register(CsPage page){
		boolean re=false;
		
		if(page==null){
			return false;
		}
		
		// A later page with the same type name replaces the earlier one.
		pageMap.put(page.getPageTypeName(), page);
		re=true;
		
		return re;
	}
	
	public CharSequence linkify(TextView tView,CharSequence str){
		if(tView == null || str == null)return "";
		
		String text=str.toString();

		SpannableStringBuilder ssBuilder = new SpannableStringBuilder(
				str);
		
		CsUrlMatcher matcher=CsUrlMatcher.create(text);		
		int index=0;
	    while(matcher != null && matcher.find()){
	    	String tt=matcher.getUrl();
	    	PortalInfo info=new PortalInfo();
	    	boolean re=CsUrl.parseUrl(tt, info);
	    	
	    	if( !re ){
	    		continue;
	    	}
	    	
	    	CsPage page = pageMap.get(info.type);
		    	
	    	if(page==null){
	    		// Unregistered types fall back to the prototype registered under CsUnknown's type
	    		// name, so a CsUnknown must be registered for such links to handle clicks.
	    		page=pageMap.get(CsUnknown.pageTypeName);
	    	}

	   		ssBuilder.setSpan(new CsClickSpan(tView,page,info,matcher.getStart(),matcher.getEnd()), 
					matcher.getStart(), matcher.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	   		
	   		// Shrinks the link to five sixths of the view's text size, rounded: 36px text gives
	   		// 30px.
	   		ssBuilder.setSpan(new AbsoluteSizeSpan((int)(tView.getTextSize()/6.0f*5+0.5)),  
	   				matcher.getStart(), matcher.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 

	   		++index;
	    }
	    
	    return ssBuilder;
	}
	
	public CsPage findPage(TextView tView,CharSequence str){
		if(tView == null || str == null)return null;
		
		String text=str.toString();

		SpannableStringBuilder ssBuilder = new SpannableStringBuilder(
				str);
		
		CsUrlMatcher matcher=CsUrlMatcher.create(text);		
	    while(matcher != null && matcher.find()){
	    	String tt=matcher.getUrl();
	    	PortalInfo info=new PortalInfo();
	    	boolean re=CsUrl.parseUrl(tt, info);
	    	
	    	if( !re ){
	    		continue;
	    	}
	    	
	    	CsPage page = pageMap.get(info.type);
		    	
	    	if(page==null){
	    		// Unlike linkify there is no fallback here: an unregistered type returns null
	    		// without trying later links.
	    		return null;
	    	}else{
	    		return page.createForView(tView, info, matcher.getStart(), matcher.getEnd());
	    	}
	    }
	    
	    return null;
	}
	
	class CsClickSpan extends ClickableSpan{
		TextView view=null;
		int start=0;
		int end=0;
		PortalInfo info=null;
		CsPage page=null;
		
		public CsClickSpan(TextView _view,CsPage _page,PortalInfo _info,int _start,int _end){
			view = _view;
			page = _page;
			info = _info;
			start=_start;
			end=_end;
		}
		
   	    @Override
        public void onClick(View widget) {
   	    	Logger.log(TAG, "is click! info:"+info+"\t"+page);
   	    	// Each click builds a new bound page, so per-instance state such as a cached popup
   	    	// does not carry over between clicks.
   	    	page.createForView(view,info,start,end).onClick(widget);
   	    }
   }
}
